package com.gallaza.AngelDrv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gallaza.AngelDrv.Common.ComFunc;
import com.gallaza.AngelDrv.Common.JSocket;
import com.gallaza.AngelDrv.Common.MyService;
import com.gallaza.AngelDrv.DB.ConfigDbAdapter;
import com.gallaza.AngelDrv.Data.PacketData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;

import host.Host;

/** The rules the protocol rests on, and the app's own packet code against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

	@Test
	public void replySplitKeepsEmptyFieldsInTheirPositions() {
		ArrayList<String> list = new ArrayList<String>();
		list.add("stale");
		assertEquals(4, ComFunc.GetTokenStringArray(list, "a\u0001\u0001b\u0001", "\u0001"));
		assertEquals("a", list.get(0));
		assertEquals("", list.get(1));
		assertEquals("b", list.get(2));
		assertEquals(0, ComFunc.GetTokenStringArray(list, "", "\u0001"));
	}

	@Test
	public void coordinatesSurviveTheRoundTrip() {
		assertEquals(127.0276, ComFunc.BesselToWgs84(ComFunc.Wgs84ToBessel(127.0276)), 1e-5);
		assertEquals(37.4979, ComFunc.GeoPointToWgs84(ComFunc.Wgs84ToGeoPoint(37.4979)), 1e-6);
	}

	@Test
	public void frameIsSentBigEndianAndTheReplyLengthIsReadLowByteFirst() throws Exception {
		PacketData packet = new PacketData();
		packet.SetSndPacket(111, "가\u0001");
		byte[] b = packet.GetSndPacketToByte();
		assertEquals(0x77, b[0] & 0xff);
		assertEquals(0x77, b[1] & 0xff);
		assertEquals(111, b[2]);
		assertEquals(1, b[3]);
		assertEquals(0, b[4]);
		assertEquals(3, b[5]);		// EUC-KR: 2 bytes for the syllable, 1 for the separator
		packet.bHeaderR = new byte[] { 0x77, 0x77, (byte) 201, 'S', 0x2c, 0x01 };
		packet.SetRcvHeaderPacket();
		assertEquals(201, packet.GetRcvCmd());
		assertEquals("S", packet.GetRcvRes());
		assertEquals(300, packet.GetRcvBodySize());
	}

	@Test
	public void configRowIsStoredAndRead() {
		ConfigDbAdapter db = new ConfigDbAdapter(RuntimeEnvironment.getApplication()).open();
		db.CreateConfig(ConfigDbAdapter.TYPE_SERVER_PORT, "1664");
		assertEquals("1664", db.FetchConfig(ConfigDbAdapter.TYPE_SERVER_PORT));
		db.UpdateConfig(ConfigDbAdapter.TYPE_SERVER_PORT, "1665");
		assertEquals("1665", db.FetchConfig(ConfigDbAdapter.TYPE_SERVER_PORT));
		db.close();
	}

	@Test
	public void packetCodeGetsTheStandInsComputedReply() throws Exception {
		Host host = new Host("01012345678");
		try (Socket socket = new Socket("127.0.0.1", host.server.tcpPort())) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			PacketData packet = new PacketData();
			in.readFully(packet.bRndStr, 0, 8);
			packet.SetSndPacket(77, ComFunc.SetSeedEncrypt("01012345678") + "\u0001S1\u0001");
			OutputStream out = socket.getOutputStream();
			out.write(packet.GetSndPacketToByte());
			in.readFully(packet.bHeaderR, 0, 6);
			packet.SetRcvHeaderPacket();
			packet.bDataR = new byte[packet.GetRcvBodySize()];
			in.readFully(packet.bDataR);
			assertEquals(77, packet.GetRcvCmd());
			assertEquals("S", packet.GetRcvRes());
			ArrayList<String> fields = new ArrayList<String>();
			ComFunc.GetTokenStringArray(fields, packet.GetRcvBody(), "\u0001");
			assertEquals("127.0.0.1", fields.get(0));
			assertEquals(Integer.toString(host.server.tcpPort()), fields.get(1));
		} finally {
			host.stop();
		}
	}

	@Test
	public void clientConnectsAndAuthenticatesOrIsRefused() throws Exception {
		Host host = new Host("01012345678");
		try {
			JSocket socket = new JSocket("127.0.0.1", host.server.tcpPort());
			assertTrue(socket.ReConnect());
			assertTrue(socket.GetServer());
			assertTrue(socket.ReConnect());
			assertTrue(socket.Authenticate());
			assertEquals("D1001", MyService.GetDriverData().GetDriverID());
			socket.Close();

			MyService.GetDriverData().SetPcsNum("01000000000");
			assertTrue(socket.ReConnect());
			assertFalse(socket.Authenticate());
			assertEquals("등록되지 않은 단말기입니다.", socket.GetLastError());
		} finally {
			host.stop();
		}
	}
}
