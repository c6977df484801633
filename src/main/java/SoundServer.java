/*
 * Plays sound effects from one MIDI player that holds all of them, each starting at its own media
 * time in sound_offsets. Callers post requests through the static request methods; the thread
 * started by the constructor polls them about every 200 ms and does the loading, playing and
 * stopping itself. One sound is current at a time, tracked by m_currentSoundID, and playing a
 * different one stops the current one first.
 */
import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class SoundServer extends Thread
{	
	//--- sound IDs
	public static final int ID_SOUND_GOAL_POST			= 0;
	public static final int ID_SOUND_PASS				= 1;
	public static final int ID_SOUND_SHOOT				= 2;
	public static final int ID_SOUND_TACKLE				= 3;
	public static final int ID_SOUND_WHISTLE_SHORT		= 4;
	public static final int ID_SOUND_GOAL				= 5;
	public static final int ID_SOUND_LOSE				= 6;
	public static final int ID_SOUND_WIN				= 7;
	public static final int ID_SOUND_WHISTLE_LONG		= 8;
	public static final int ID_SOUND_WHISTLE_MEDIUM		= 9;
	public static final int ID_SOUND_MENU_CONFIRM		= 10;
	public static final int ID_SOUND_CHAMPION			= 11;

	/**
	 * Shares its position with ID_SOUND_GOAL.
	 */
	public static final int ID_SOUND_TITLE				= 5;
	
	//--- m_sounds data tables
	public static Player[] m_sounds = new Player[ID_SOUND_CHAMPION + 1];
	public static Player all_SoccerSounds = null;
	public static long soundPlayTime;
		
	public static int 	m_currentSoundID = -1;
	private static final String SOUND_FILENAME  = "/s.bin";
	private static final int MAX_SOUND_SIZE		= 14184/8;
	private static final int MAX_PCM_BUFFER_SIZE= 12472/8;
	/**
	 * Indexed by sound ID; the first value of each pair is the start position in microseconds
	 * passed to setMediaTime.
	 */
	static int[][] sound_offsets = { {0, 33333}, {2016667, 33333}, {4016667, 166666}, {6000000, 100000},
		{8000000, 116666}, {10000000, 12000000}, {24000000, 8200000}, {34133334, 6266667}, {42066667, 2333334}, 
		{46066667, 2000000}, {49166667, 33333}, {52183334, 38000000}};
	static ByteArrayInputStream[] bis = new ByteArrayInputStream[ID_SOUND_CHAMPION + 1];
	private static final String	SOUND_CHAMPION_FILENAME = "/mc.bin";
	
		
	//--- Thread functions
	SoundServer()
	{
		isRunning = true;
		// Starts a new Thread around this object, so run executes on that thread rather than on
		// this Thread instance.
		new Thread( this ).start();
	}

	public static void loadSounds()
	{
		initSound();
	}
	
	static boolean isRunning = false;
	static int reqPlaySound = -1;
	static int reqStopSound = -1;
	static int reqLoad = -1;
	static boolean reqStopAllSounds = false;
	
	private static void initSound()
	{		
		Device.msgSound = "Start loading...";
		//--- load sound descriptors
		try
		{
        	// The MIDI data must fit in these 10240 bytes.
        	byte[] soundDat = new byte[10240]; 
			Device.readFileToMemory( "/scm.bin", soundDat );
			
			InputStream is = new ByteArrayInputStream(soundDat);
			all_SoccerSounds = Manager.createPlayer(is, "audio/midi");
			// Realizing and prefetching here lets later start calls skip that work.
			all_SoccerSounds.realize();
			all_SoccerSounds.prefetch();
			is.close();
			is = null;
			soundDat = null;
		}
		catch (Exception e)
		{
			Device.msgSound = "ERR CREATE";
			e.printStackTrace();
			System.out.println("Err initc");
			return;
		}
		Device.msgSound = "End loading...";
	}

	private static void initChampion()
	{
		
	}

	private static void freeChampion()
	{
		
	}

	public static void freeSound()
	{
		// Stops, then releases and closes the player; playSound does nothing until initSound
		// creates a new one.
		if (all_SoccerSounds != null) {
			try {
				stopSound();
			} catch (Exception e) {
			}
			all_SoccerSounds.deallocate();
			all_SoccerSounds.close();
			all_SoccerSounds = null;
		}
		return;
	}
	
	public static void playSoundOld( int id )
	{
		// Device.msgSound records each step as status text.
		Device.msgSound = "In Play " + id;
		if(m_sounds == null || id < 0 || id >= m_sounds.length)
			return;
		Device.msgSound = "Playing " + id;
		
		if(!Device.s_soundOn) return;
		Device.msgSound = "Sound ON " + id;
		
		// Keeps one per-ID player active: returns if the same one is still playing, otherwise
		// stops and deallocates the previous one before starting the new one.
		if( m_currentSoundID >= 0 && m_currentSoundID < m_sounds.length )
		{
			if( m_currentSoundID == id && m_sounds[m_currentSoundID] != null &&
				m_sounds[m_currentSoundID].getState() == Player.STARTED)
			{
				Device.msgSound = "RETURN";
				System.out.println("RETURNING...");
				return;
			}
			Device.msgSound = "Stopping " + m_currentSoundID;
			
			if(m_sounds[m_currentSoundID] != null)
			{					
				try {
					m_sounds[m_currentSoundID].stop();
				} catch (Exception e) {
				}
				m_sounds[m_currentSoundID].deallocate();
				Device.msgSound = "Stopped " + m_currentSoundID;
			}
		}
		Device.msgSound = "Prefetching " + id;
		try 
		{
			m_sounds[id].prefetch();
			m_sounds[id].setMediaTime(0L);
			m_sounds[id].setLoopCount(1);
			System.out.println("PLAY: " + id);
		}
		catch( Exception e )
		{
			Device.msgSound = "Exception1 " + id;
			return;
		}
		
		try {
			m_sounds[id].start();
			m_currentSoundID = id;
		}
		catch( Exception e )
		{
			Device.msgSound = "Exception2 " + id;
			m_currentSoundID  = -1;
			e.printStackTrace();
		}
	}	

	public static void playSound( int id )
	{
		Device.msgSound = "In Play " + id;
		if(all_SoccerSounds == null || id < 0 || id >= sound_offsets.length)
			return;
		Device.msgSound = "Playing " + id;
		
		if(!Device.s_soundOn) return;
		Device.msgSound = "Sound ON " + id;
		
		if( m_currentSoundID >= 0 && m_currentSoundID < sound_offsets.length )
		{
			// A request for the sound already playing is ignored, so it is not restarted.
			if( m_currentSoundID == id && all_SoccerSounds.getState() == Player.STARTED)
			{
				Device.msgSound = "RETURN";
				System.out.println("RETURNING...");
				return;
			}
			Device.msgSound = "Stopping " + m_currentSoundID;
				
			try {
				all_SoccerSounds.stop();
				Device.msgSound = "Stopped " + m_currentSoundID;
				m_currentSoundID  = -1;
			} catch (Exception e) {
			}
		}
		Device.msgSound = "Playing " + id;
		try {
			// Seeks the shared player to this sound's start; soundPlayTime records when playback
			// began.
			all_SoccerSounds.setMediaTime(sound_offsets[id][0]);
			all_SoccerSounds.start();
			soundPlayTime = System.currentTimeMillis();
			m_currentSoundID = id;
		}
		catch( Exception e )
		{
			Device.msgSound = "Exc played " + id;
			m_currentSoundID  = -1;
			e.printStackTrace();
		}
	}	

	public static void stopSound()
	{
		// Returns when no sound is current; if stop throws, m_currentSoundID keeps its value.
		if(all_SoccerSounds == null || m_currentSoundID < 0 || m_currentSoundID >= sound_offsets.length)
			return;
		try {
			all_SoccerSounds.stop();
		} catch (Exception e) {
			Device.msgSound = "Stopped " + m_currentSoundID;
			System.out.println("Stop err!");
			return;
		}
		m_currentSoundID = -1;
	}

	public static void stopServer()
	{
		isRunning = false;
	}
	
	public static void requestLoad()
	{
		reqLoad = 1;
	}
	
	public static void requestPlaySound( int id )
	{
		synchronized( SoundServer.class )
		{
			reqPlaySound = id;
		}
	}

	public static void requestStopSound( int id )
	{
		// The id is not used; any value other than -1 makes the thread stop the current sound.
		reqStopSound = id;
	}

	public static void requestStopAllSounds()
	{
		reqStopAllSounds = true;
	}

	//--- Execution thread
	public void run()
	{
		for (; isRunning ; )
		{
			if( reqLoad  != -1 )
			{   reqLoad = -1;
				initSound();
			}
			int playId;
			synchronized( SoundServer.class )
			{
				// Reading and clearing under the same lock as requestPlaySound means a request
				// posted meanwhile is either taken now or kept for the next pass, never lost.
				playId = reqPlaySound;
				reqPlaySound = -1;
			}
			if( playId != -1 )
			{	playSound( playId );
			}
			if( reqStopSound != -1 )
			{	stopSound();
				reqStopSound = -1;
			}
			
	//--- time to sleep
			long lastTime = System.currentTimeMillis();
			// Waits 200 ms by yielding in a loop rather than sleeping.
			for (;System.currentTimeMillis() - lastTime < 200;) Thread.yield();
		}
	}
	
}
