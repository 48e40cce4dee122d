/*
 * Builds outgoing request frames and unpacks incoming ones for a protocol whose frames start with
 * a 6-byte header, followed by a text body. SetSndPacket encodes the body, fills bHeaderS, splits
 * it into the per-field send arrays and joins header and body into bDataS, which
 * GetSndPacketToByte returns. On the receive side a caller writes the raw header into bHeaderR and
 * the body into bDataR, calls SetRcvHeaderPacket, then reads the fields through the GetRcv
 * getters. Request context such as the handler, geocoder and location is carried with the packet,
 * and static helpers convert integers to and from byte arrays.
 */
package com.gallaza.AngelDrv.Data;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;

import com.gallaza.AngelDrv.Common.ComFunc;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class PacketData implements Cloneable
{
	private int nID = 0;
	private String sTitle = "";
	private String sSendKey = "";
	/**
	 * Stays -1 until SetRcvResult stores a value.
	 */
	private int nResult = -1;
	private Handler ReqHandler = null;
	private int nErrorPopUpType = 0;
	private List<Address> GeoAddress = null;
	private Geocoder fwdGeocoder = null;
	private double[] dLoc = null;
	private int nSendCmd;
	
	/**
	 * Per-field copies of the send header, filled from bHeaderS by SetSndHeaderPacket; the sizes
	 * given in init match the header layout.
	 */
	private byte[] bMagicS;	
	private byte[] bCmdS;	
	private byte[] bResS;	
	private byte[] bSizeS; 	
	
	/**
	 * Per-field copies of the received header, filled from bHeaderR by SetRcvHeaderPacket and
	 * decoded by the GetRcv getters.
	 */
	private byte[] bMagicR;	
	private byte[] bCmdR;	
	private byte[] bResR;	
	private byte[] bSizeR; 	
	
	/**
	 * Filled by the caller and read back as text by GetRcvRndStr.
	 */
	public byte[] bRndStr = null; 
	
	public final static int RND_STR_SIZE = 8;
	/**
	 * Header layout: bytes 0-1 magic, byte 2 command, byte 3 result, bytes 4-5 body length.
	 */
	public final static int HEADER_SIZE = 6;
	
	/**
	 * bHeaderR must hold a received header before SetRcvHeaderPacket is called.
	 */
	public byte[] bHeaderS = null;
	public byte[] bHeaderR = null;
	
	/**
	 * bDataS holds the whole outgoing frame, header plus body; bDataR is decoded as a whole by
	 * GetRcvBody.
	 */
	public byte[] bDataS = null;
	public byte[] bDataR = null;
	
	
	/**
	 * Result values of the header's result byte; toString gives each one's single-character code,
	 * where case matters, e.g. ERR_PAYCARD is "P" but RES_ALLOCPICKUP is "p".
	 */
	public enum RESULT
	{
		RES_SUCCESS,
		RES_ALLOCATED,
		RES_ALLOCDRIVER,
		RES_ALLOCPICKUP,
		WRN_ALLOCATED,
		ERR_CANCELED,
		ERR_PAYCARD,
		WRN_EXISTS,
		RES_MESSAGE,
		ERR_VERSION,
		ERR_SEND_TALK;
		
		@Override
		public String toString()
		{
			String val;
			
			switch(this)
			{
				case RES_SUCCESS:
					val = "S";
					break;
				case RES_ALLOCATED:
					val = "A";
					break;
				case RES_ALLOCDRIVER:
					val = "D";
					break;
				case RES_ALLOCPICKUP:
					val = "p";
					break;
				case WRN_ALLOCATED:
					val = "a";
					break;
				case ERR_CANCELED:
					val = "C";
					break;
				case ERR_PAYCARD:
					val = "P";
					break;
				case WRN_EXISTS:
					val = "E";
					break;
				case ERR_VERSION:
					val = "V";
					break;
				case ERR_SEND_TALK:
					val = "T";
					break;
				case RES_MESSAGE:
					val = "M";
					break;
				// Every constant has its own case above; this fallback gives "M", the same code as
				// RES_MESSAGE.
				default:
					val = "M";
					break;					
			}
			
			return val;
		}
	}
	
	public PacketData() 
	{
		init();
	}
	
	/**
	 * Allocates fresh header and field buffers at their fixed sizes; calling it again discards
	 * header bytes already set but leaves bDataS and bDataR as they are.
	 */
	public void init()
	{ 
		bRndStr = new byte[RND_STR_SIZE];
		bHeaderS = new byte[HEADER_SIZE];
		bHeaderR = new byte[HEADER_SIZE];
		
		bMagicS = new byte[2];
		bCmdS = new byte[1];
		bResS = new byte[1];
		bSizeS = new byte[2];
		
		bMagicR = new byte[2];
		bCmdR = new byte[1];
		bResR = new byte[1];
		bSizeR = new byte[2];		
	}
	
	public void SetID(int nID)
	{
        this.nID = nID;
	}
	
	public int GetID()
	{
		return this.nID;
	}	
	
	public void SetTitle(String sTitle)
	{
        this.sTitle = sTitle;
	}
	
	public String GetTitle()
	{
		return this.sTitle;
	}

	public void SetReqHandler(Handler ReqHandler)
	{
        this.ReqHandler = ReqHandler;
	}
	
	public Handler GetReqHandler()
	{
		return this.ReqHandler;
	}
	
	public void SetSendKey(String sSendKey)
	{
		this.sSendKey = sSendKey;
	}
	
	public String GetSendKey()
	{
		return this.sSendKey;
	}

	public void SetErrorPopUpType(int nErrorPopUpType)
	{
		this.nErrorPopUpType = nErrorPopUpType;
	}

	public int GetErrorPopUpType()
	{
		return this.nErrorPopUpType;
	}
	
	public void SetRcvResult(int nResult)
	{
        this.nResult = nResult;
	}
	
	public int GetRcvResult()
	{
		return this.nResult;
	}
	
	public void SetGeoAddress(List<Address> geoAddress)
	{
		this.GeoAddress = geoAddress;
	}
	
	public List<Address> GetGeoAddress()
	{
		return this.GeoAddress;
	}

	public void SetGeocoder(Geocoder fwdGeocoder)
	{
		this.fwdGeocoder = fwdGeocoder;
	}
	
	public Geocoder GetGeocoder()
	{
		return this.fwdGeocoder;
	}
	
	/**
	 * Keeps the caller's array itself, so later changes to it show through GetLocation.
	 */
	public void SetLocation(double[] dLoc)
	{
		this.dLoc = dLoc;
	}
	
	public double[] GetLocation()
	{
		return this.dLoc;
	}
	
	/**
	 * The body is encoded in EUC-KR. The header gets the magic value, the command's low 8 bits, a
	 * result byte of 1 and the body length. For command 5 and a 4-byte body, bDataS is 10 bytes:
	 * 0x77 0x77 0x05 0x01 0x00 0x04, then the body. If EUC-KR is unavailable, the stack trace is
	 * printed and bDataS keeps its previous value, while nSendCmd is already updated.
	 */
	public void SetSndPacket(int nCommand, String sBody)
	{	
    	try 
    	{
            byte tmpBody[] = null;
	    	int nIndex = 0;
	    	int nBodyLen = 0;
	    	this.nSendCmd = nCommand;
	    	
	    	tmpBody = sBody.getBytes("EUC-KR");
	    	nBodyLen = tmpBody.length;
	    	bDataS = new byte[HEADER_SIZE+nBodyLen];
			// Magic code 0x7777
			System.arraycopy((shortToBytes(30583)), 0, bHeaderS, 0, 2);
			
			bHeaderS[2] = (byte) nCommand;
			
			bHeaderS[3] = 1;
			
			// Only the low 16 bits of the length fit, written high byte first by shortToBytes.
			System.arraycopy((shortToBytes(nBodyLen)), 0, bHeaderS, 4, 2);	
			
			
			//Set Header
			SetSndHeaderPacket();
			//Copy Header
			System.arraycopy(bHeaderS, 0, bDataS, nIndex, HEADER_SIZE);
			//Copy Body
			System.arraycopy(sBody.getBytes("EUC-KR"), 0, bDataS, HEADER_SIZE + nIndex, nBodyLen);
		} 
        catch (UnsupportedEncodingException e) 
        {
			e.printStackTrace();
		}   	
	}
	
	/**
	 * Returns false only when bHeaderS is empty.
	 */
	public boolean SetSndHeaderPacket()
	{		
		boolean bRet = false;
		
		if (bHeaderS.length > 0 ) 
		{
			System.arraycopy(bHeaderS, 0, bMagicS, 0, 2);
			System.arraycopy(bHeaderS, 2, bCmdS, 0, 1);
			System.arraycopy(bHeaderS, 3, bResS, 0, 1);			
			System.arraycopy(bHeaderS, 4, bSizeS, 0, 2);
				
			bRet = true;
		}
		return bRet;
	}
	
	/**
	 * Returns the internal array itself; on a new object it is null until SetSndPacket builds a
	 * frame.
	 */
	public byte[] GetSndPacketToByte()
	{
		return this.bDataS;
	}
	
	public int GetSendCmd()
	{
		return this.nSendCmd;
	}

	/**
	 * The GetRcv getters read the arrays filled here, not bHeaderR, so this must run after each
	 * new header arrives.
	 */
	public boolean SetRcvHeaderPacket()
	{		
		boolean bRet = false;
		
		if (bHeaderR.length > 0 ) 
		{
			System.arraycopy(bHeaderR, 0, bMagicR, 0, 2);
			System.arraycopy(bHeaderR, 2, bCmdR, 0, 1);
			System.arraycopy(bHeaderR, 3, bResR, 0, 1);			
			System.arraycopy(bHeaderR, 4, bSizeR, 0, 2);
			bRet = true;
		}
		return bRet;
	}
	
	/**
	 * Decodes the bytes with the platform default charset; an empty array yields an empty string.
	 */
	public String GetRcvRndStr()
	{
		String sRet = "";
		
		if (bRndStr.length > 0 ) 
		{
			sRet = new String(bRndStr);
		}
		
		return sRet;
	}
	
	/**
	 * bytesToShort takes byte 0 as the low byte, so header bytes 0x01 0x02 give 513.
	 */
	public int GetRcvMagicCode()
	{
		int nRet = 0;
		
		if (bMagicR.length > 0 ) 
		{
			nRet = bytesToShort(bMagicR);
		}
		return nRet;
	}
	
	/**
	 * Decodes the single result byte with the default charset into a one-character string
	 * comparable with the RESULT codes; an empty array falls back to RES_MESSAGE's code.
	 */
	public String GetRcvRes()
	{
		String sRet = RESULT.RES_MESSAGE.toString();
		if (bResR.length > 0 ) 
		{
			sRet = new String(bResR);
		}
		return sRet;
	}
	
	public int GetRcvCmd()
	{
		int nRet = 0;

		if (bCmdR.length > 0 )
		{
			// Lifts the signed byte into 0-255, so a command byte 0xFE reads as 254 rather than
			// -2.
			if (bCmdR[0] < 0)
				nRet = bCmdR[0] + 256; 
			else
				nRet = bCmdR[0];
		}
		return nRet;
	}
	
	/**
	 * Same byte order as GetRcvMagicCode; the short cast in bytesToShort makes sizes of 0x8000 or
	 * more negative.
	 */
	public int GetRcvBodySize()
	{
		int nRet = 0;
		
		if (bSizeR.length > 0) 
		{
			nRet = bytesToShort(bSizeR);
		}
		return nRet;
	}
	
	/**
	 * If KSC5601 is unavailable, the error is logged through ComFunc and an empty string is
	 * returned.
	 */
	public String GetRcvBody()
	{
		String sRet = "";
		
		try 
		{
			sRet = new String(bDataR, "KSC5601");
		}
		catch (UnsupportedEncodingException e) 
		{
            ComFunc.EPrintf("Net", "ServiceMain", e);
		}
		return sRet;
	}
	
    /**
     * Object.clone copies fields shallowly, so a clone shares every byte array, the handler and
     * the geocoder with the original; writing into one object's buffers changes the other's.
     */
    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }
	
	//--------------------------------
	//  数据转换
	//--------------------------------
	public static String byteToStr(byte[] b)
	{
		// Uses the platform default charset, unlike the EUC-KR and KSC5601 used for packet bodies.
		return new String(b);
	}
	
    /**
     * Big-endian: 0x01020304 becomes {0x01, 0x02, 0x03, 0x04}.
     */
    public static byte[] intToBytes(int value) 
    {
    	byte[] src = new byte[4];
    	
        src[3] = (byte) value;
        src[2] = (byte) (value>>8);
        src[1] = (byte) (value>>16);
        src[0] = (byte) (value>>24);

        return src;
    }
    
    /**
     * Reverses intToBytes. Each byte is first lifted to 0-255, so 0xFF adds 255 instead of -1. A
     * first byte of 0x80 or more gives a negative int through the final shift.
     */
    public static int bytesToInt(byte[] src) 
    {
    	int value;    
    	
        value = ((src[3]<0)?(src[3]+256):src[3]);
        value += (((src[2]<0)?(src[2]+256):src[2])<<8);
        value += (((src[1]<0)?(src[1]+256):src[1])<<16);
        value += (((src[0]<0)?(src[0]+256):src[0])<<24);

        return value;
    }
    
    /**
     * Reads the four bytes starting at offset, so src needs at least offset+4 elements.
     */
    public static int bytesToInt(byte[] src, int offset) 
    {
    	int value;    
    	
        value = ((src[offset+3]<0)?(src[offset+3]+256):src[offset+3]);
        value += (((src[offset+2]<0)?(src[offset+2]+256):src[offset+2])<<8);
        value += (((src[offset+1]<0)?(src[offset+1]+256):src[offset+1])<<16);
        value += (((src[offset+0]<0)?(src[offset+0]+256):src[offset+0])<<24);
        
        return value;
    }
    
    /**
     * Big-endian like intToBytes; l is shifted right 8 bits in place before each higher byte is
     * taken.
     */
    public static byte[] longToBytes(long l)
    {
    	byte temp[] = new byte[8]; 
    	
    	temp[7] = (byte) l;
    	temp[6] = (byte) (l >>=8);
    	temp[5] = (byte) (l >>=8);
    	temp[4] = (byte) (l >>=8);
    	temp[3] = (byte) (l >>=8);
    	temp[2] = (byte) (l >>=8);
    	temp[1] = (byte) (l >>=8);
    	temp[0] = (byte) (l >>=8);
    	
    	return temp;
    }
    
    /**
     * Each byte is widened to long before shifting, because an int shift by 32 or more would wrap
     * its distance and lose the upper bytes.
     */
    public static long bytesToLong(byte b[])
    {
    	long value;
    	value = ((b[7]<0)?(b[7]+256):b[7]);
        value += ((long)((b[6]<0)?(b[6]+256):b[6])<<8);
        value += ((long)((b[5]<0)?(b[5]+256):b[5])<<16);
        value += ((long)((b[4]<0)?(b[4]+256):b[4])<<24);
        value += ((long)((b[3]<0)?(b[3]+256):b[3])<<32);
        value += ((long)((b[2]<0)?(b[2]+256):b[2])<<40);
        value += ((long)((b[1]<0)?(b[1]+256):b[1])<<48);
        value += ((long)((b[0]<0)?(b[0]+256):b[0])<<56);
        
        return value;
    }

    public static long bytesToLong(byte[] src, int offset) 
    {
    	long value;    
    	
        value = ((src[offset+7]<0)?(src[offset+7]+256):src[offset+7]);
        value += ((long)((src[offset+6]<0)?(src[offset+6]+256):src[offset+6])<<8);
        value += ((long)((src[offset+5]<0)?(src[offset+5]+256):src[offset+5])<<16);
        value += ((long)((src[offset+4]<0)?(src[offset+4]+256):src[offset+4])<<24);
        value += ((long)((src[offset+3]<0)?(src[offset+3]+256):src[offset+3])<<32);
        value += ((long)((src[offset+2]<0)?(src[offset+2]+256):src[offset+2])<<40);
        value += ((long)((src[offset+1]<0)?(src[offset+1]+256):src[offset+1])<<48);
        value += ((long)((src[offset+0]<0)?(src[offset+0]+256):src[offset+0])<<56);
        
        return value;
    }

    
    /**
     * Writes the low 16 bits high byte first, so 0x1234 becomes {0x12, 0x34}; higher bits of s are
     * dropped.
     */
    public static byte[] shortToBytes(int s)
    {
    	byte b[] = new byte[2];
    	
    	b[1] = (byte) s;
    	b[0] = (byte) (s>>8);

    	return b;
    }
    
    /**
     * Takes b[0] as the low byte and b[1] as the high byte, so {0x12, 0x34} gives 0x3412. The
     * short cast sign-extends, making 0x8000 and up negative.
     */
    public static int bytesToShort(byte[] b)
    {
    	return (short) (((b[0]<0?(b[0]+256):b[0]))
    					+((b[1]<0?(b[1]+256):b[1])<<8));    				
    }
    
    /**
     * Here src[offset] is the high byte, so {0x12, 0x34} at offset 0 gives 0x1234; the result is
     * sign-extended through short.
     */
    public static int bytesToShort(byte[] src, int offset) 
    {
    	int value;    
    	
		value = ((src[offset+1]<0)?(src[offset+1]+256):src[offset+1]);
        value += (((src[offset+0]<0)?(src[offset+0]+256):src[offset+0])<<8);

        return ((short) value);
    }
}
