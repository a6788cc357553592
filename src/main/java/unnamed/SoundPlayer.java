package unnamed;

import com.evdavel.essentials.Midlet;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public final class SoundPlayer {

    private Player bellPlayer;
    private Player musicPlayer;
	private Player blastPlayer;
	private Player gemsPlayer;

    public SoundPlayer(Midlet midlet) {

        try {
            musicPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/car.mid"), "audio/midi");
        	blastPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/blast.wav"), "audio/x-wav");
        	gemsPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/gems.wav"), "audio/x-wav");
        	bellPlayer = Manager.createPlayer(getClass().getResourceAsStream("/sound/bell.wav"), "audio/x-wav");
        } catch(IOException ex) { 
        } catch (MediaException e) {
		}
        
        // If a create above failed, the player is still null: the sound then stays off.
        if(musicPlayer == null || blastPlayer == null || gemsPlayer == null || bellPlayer == null){
        	ScreenUtil.sfxEnabled = false;
        	return;
        }
        try {
            musicPlayer.prefetch();
        	blastPlayer.prefetch();
        	gemsPlayer.prefetch();
        	bellPlayer.prefetch();
        } catch (MediaException me) {
        }

        // A loop count of -1 makes the music repeat until it is stopped.
        musicPlayer.setLoopCount(-1);
    }
    
    /** Plays given sound; the music loops. */
    public final void playTrack(int track) {
    	//If Audio Is Disabled
        if(!ScreenUtil.sfxEnabled)
        	return;
        //If Track 1 played, Start the Music 
        if(track == 1)
        	try{
        		musicPlayer.start();
        	}catch (MediaException me){
        		return;
        	}
        else
        //If Track 2 Played, Start Blast Sound Once
        if(track == 2)
        	try{
				blastPlayer.start();
			}catch (MediaException e){
				return;
			}
        else
        if(track == 3)
        	try{
			gemsPlayer.start();
        	}catch (MediaException e){
        		return;
        	}
        else
        if(track == 4){
        	try{
        		bellPlayer.start();
        	}catch (MediaException e){
        		return;
        	}
        }
    }

    /** Stops given sound. */
    public final void stopTrack(int track) {
    	//If Audio Is Disabled
        if(!ScreenUtil.sfxEnabled)
        	return;
    	//If Trck 1 Played, Stop Music
    	if(track == 1)
    	try{
         	musicPlayer.stop();
        }catch (MediaException e){
        	return;
        }
    	else
    	//If Track 2 Played, Stop Blast Sound
    	if(track == 2)
    	try{
			blastPlayer.stop();
		}catch (MediaException e){
			return;
		}
    	else
    	if(track == 3)
    	try{
			gemsPlayer.stop();
		}catch (MediaException e){
			return;
		}
    	else
    	if(track == 4)
    	try{
			bellPlayer.stop();
		}catch (MediaException e){
			return;
		}
    }
}
