/*
 * Shared audio player for the game, holding every music track and sound effect used by the
 * screens. The only instance comes from getInstance, and the field initializers load every file
 * when that instance is built. Almost every method checks the public sound flag first, so clearing
 * the flag mutes later play calls and also makes most stop calls do nothing. Music fields stream
 * one track each, while Sound fields are held in memory and can play in overlapping instances.
 */
package Utils;

import Screens.PlayScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class SoundManager {
    /**
     * Set once by getInstance and then kept for the life of the process.
     */
    public static SoundManager instance = null;
    public float boostVolum = 0.1f;
    /**
     * The master switch that most play and stop methods check; false blocks new playback.
     */
    public boolean sound = true;
    /**
     * All of these loads run when the instance is built, so getInstance must first be called after
     * the libGDX audio and file backends are up.
     */
    Music openDoor = Gdx.audio.newMusic(Gdx.files.internal("sounds/openDoor.mp3"));
    Music spinner = Gdx.audio.newMusic(Gdx.files.internal("sounds/spinner.mp3"));
    Music music = Gdx.audio.newMusic(Gdx.files.internal("sounds/music.mp3"));
    Music crash = Gdx.audio.newMusic(Gdx.files.internal("sounds/crash.mp3"));
    Music engine = Gdx.audio.newMusic(Gdx.files.internal("sounds/engine.mp3"));
    Music accelerate = Gdx.audio.newMusic(Gdx.files.internal("sounds/accelerate.mp3"));
    Sound coin = Gdx.audio.newSound(Gdx.files.internal("sounds/coin.mp3"));
    Music horn = Gdx.audio.newMusic(Gdx.files.internal("sounds/horn.mp3"));
    Music brake = Gdx.audio.newMusic(Gdx.files.internal("sounds/brake.mp3"));
    Music buttonClicked = Gdx.audio.newMusic(Gdx.files.internal("sounds/buttonClicked.mp3"));
    Sound scoreup = Gdx.audio.newSound(Gdx.files.internal("sounds/scoreup.mp3"));
    Music bang = Gdx.audio.newMusic(Gdx.files.internal("sounds/bang.mp3"));
    Sound tick = Gdx.audio.newSound(Gdx.files.internal("sounds/tick.mp3"));
    Sound gearShift = Gdx.audio.newSound(Gdx.files.internal("sounds/gearShift.mp3"));
    Sound winSound = Gdx.audio.newSound(Gdx.files.internal("sounds/winSound.mp3"));

    /**
     * Builds the instance on first use; later calls return the same object and its loaded audio.
     */
    public static SoundManager getInstance(){
        if( instance == null ){
            instance = new SoundManager();
        }
        return  instance;
    }

    public void playGameMusic(){
        if( sound ) {
            music.setLooping(true);
            music.play();
        }
    }

    /**
     * Like the other guarded stops, this does nothing while sound is false, so a track started
     * while sound was on keeps playing until sound is turned back on.
     */
    public void stopGameMusic(){
        if( sound ) {
            if( music.isPlaying() ) {
                music.stop();
            }
        }
    }


    public void playSpinner(){
        if( sound ) {
            spinner.setLooping(true);
            spinner.play();
        }
    }

    public void stopSpinner(){
        if( sound ) {
            if( spinner.isPlaying() ) {
                spinner.stop();
            }
        }
    }

    public void playCrash(){
        if( sound ) {
            crash.play();
        }
    }

    public void stopCrash(){
        if( sound ) {
            if( crash.isPlaying() ) {
                crash.stop();
            }
        }
    }


    /**
     * With sound off, this stops the engine instead of playing it, so calling it every frame halts
     * the loop as soon as sound is turned off.
     */
    public void playEngine(){
        if( sound ) {
            engine.setLooping(true);
            engine.play();
        }
        else{
            if( engine.isPlaying() ) {
                engine.stop();
            }
        }
    }

    /**
     * This stop does not check the flag, so the engine can be silenced whatever the sound setting.
     */
    public void stopEngine(){
        if( engine.isPlaying() ) {
            engine.stop();
        }
    }

    public void playOpenDoor(){
        if( sound ) {
            openDoor.setLooping(true);
            openDoor.play();
        }
        else{
            if( openDoor.isPlaying() ) {
                openDoor.stop();
            }
        }
    }

    /**
     * Like stopEngine, this stop does not check the flag.
     */
    public void stopOpenDoor(){
        if( openDoor.isPlaying() ) {
            openDoor.stop();
        }
    }

    /**
     * Meant to be called repeatedly. The play guard keeps the loop from restarting, and each call
     * adds 0.01 volume until it reaches 1, the most a track plays at. stopAccelerate does not reset
     * the volume.
     */
    public void playAccelerate(){
        if( sound ) {
            accelerate.setLooping(true);
            if( !accelerate.isPlaying() ) {
                accelerate.play();
            }

            if( accelerate.getVolume() < 1 ) {
                accelerate.setVolume(accelerate.getVolume() + 0.01f);
            }
        }
    }


    public void playCoin(){
        if( sound ) {
            // No coin sound plays while PlayScreen reports a collision.
            if( !PlayScreen.collision ) {
                // The volume passed is 0.5.
                this.coin.play(1 * 0.5f);
            }
        }
    }

    public void playWinSound(){
        if( sound ) {
            this.winSound.play(1 * 5f);
        }
    }


    public void stopAccelerate(){
        if( sound ) {
            if( accelerate.isPlaying() ) {
                accelerate.stop();
            }
        }
    }

    /**
     * Only these four tracks are stopped; spinner, door, horn, brake and button sounds keep
     * playing.
     */
    public void stopAllMusic(){
        if( sound ) {
            stopAccelerate();
            stopCrash();
            stopEngine();
            stopGameMusic();
        }
    }

    public void playHorn(){
        if( sound ) {
            horn.play();
        }
    }

    public void stopHorn(){
        if( sound ) {
            if( horn.isPlaying() ) {
                horn.stop();
            }
        }
    }

    public void playBrake(){
        if( sound ) {
            brake.play();
        }
    }

    public void stopBrake(){
        if( sound ) {
            if( brake.isPlaying() ) {
                brake.stop();
            }
        }
    }

    public void playButtonClicked(){
        if( sound ) {
            buttonClicked.play();
        }
    }

    public void stopButtonClicked(){
        if( sound ) {
            if( buttonClicked.isPlaying() ) {
                buttonClicked.stop();
            }
        }
    }

    public void playScoreup(){
        if( sound ) {
            scoreup.play(1 * 0.5f);
        }
    }

    public void stopScoreup(){
        if( sound ) {
                // Sound.stop with no id stops every playing instance of this sound.
                scoreup.stop();
        }
    }

    public void playBang(){
        this.bang.setLooping(true);
        if( sound ) {
        }
    }

    public void stopBang(){
        if( sound ) {
            if( bang.isPlaying() ) {
            }
        }
    }

    public void playTick(){
        if( sound ) {
            // Ticks play at volume 0.2; each call starts a new overlapping instance.
            this.tick.play(1 * 0.2f);
        }
    }

    public void stopTick() {
        if (sound) {
            this.tick.stop();
        }
    }

    public void playGearShift(){
        if( sound ) {
            this.gearShift.play(1 * 0.8f);
        }
    }

    public void stopGearShift() {
        if (sound) {
            this.gearShift.stop();
        }
    }

}
