/*
 * Maps caller-chosen indices to sound resource ids and plays them through a new MediaPlayer for
 * each request. initSound has to run before addSound or playSound, because it creates the map and
 * stores the context. After EndSound the map is null. playSound does nothing while the stored
 * volume is zero or less.
 */
package com.gallaza.AngelDrv.Common;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.util.HashMap;

public class SoundManager {

private	Context mContext;
private AudioManager  mAudioManager;
private HashMap<Integer, Integer> mMediaPoolMap;
private	int m_nStreamVolume = 5;

public void initSound(Context theContext){
	mContext = theContext;
	mMediaPoolMap = new HashMap<Integer, Integer>();

	mAudioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
}

public void EndSound() {
	mAudioManager = null;
	mMediaPoolMap = null;
}

public void addSound(int Index,int SoundID)
{
	// Reusing an index replaces the resource id stored under it.
	mMediaPoolMap.put(Index, SoundID);
}

public void playSound(int index)
{
	if (	m_nStreamVolume <= 0)
		return;
	
	// Each call gets its own player, so sounds can overlap; the listener releases it when playback
	// ends.
	MediaPlayer mediaPlayer = MediaPlayer.create(mContext, mMediaPoolMap.get(index));
	mediaPlayer.start();
	mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer player) {
			// 오디오 재생 완료
			player.stop();
			player.release();
		}
	});
}

public void SetSoundVolume(int ch) {
}
}
