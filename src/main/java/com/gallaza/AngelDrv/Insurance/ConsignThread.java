package com.gallaza.AngelDrv.Insurance;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Sends one result message (what 36) to the handler; the photo list and sequence values are stored
 * but never read in run().
 */
public class ConsignThread extends Thread {
    private Context ctx;

    private ArrayList<String> m_arrPhotoLists;
    private String m_sOrderSeq;
    private String m_sSimgSeq;

    private Handler m_handler;

    private int i = 0;

    public ConsignThread(Context ctx, ArrayList<String> arrPhotoLists, String sOrderSeq, String sSimgSeq, Handler handler) {
        this.ctx = ctx;

        this.m_arrPhotoLists = arrPhotoLists;
        this.m_sOrderSeq = sOrderSeq;
        this.m_sSimgSeq  = sSimgSeq;

        this.m_handler = handler;
    }

    @Override
    public void run() {
        super.run();

        m_arrPhotoLists.size();
        ReentrantLock lock = new ReentrantLock();
        lock.lock();

        // Looper.prepare() may be called only once per thread; the looper is quit before
        // Looper.loop(), so the loop returns and this thread ends after the message is sent.
        Looper.prepare();

        // 결과 메시지 전달
        Message message = m_handler.obtainMessage();
        message.what = 36;
        message.arg1 = 1;
        message.arg2 = 1;
        message.obj = new Integer(0);
        m_handler.sendMessage(message);

        Looper.myLooper().quit();
        Looper.loop();
    }

}
