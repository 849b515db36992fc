/*
 * Loads seven sprite sheets, sprites/1.png through sprites/7.png, slices each into a grid of
 * frames and wraps each set in an Animation. On each render call it draws the current frame of the
 * chosen animation at the screen origin. The constructor builds everything up front, so the libGDX
 * files and graphics context must already exist. render then advances one shared clock by the
 * frame delta and picks the frame from that clock.
 */
package Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Animator {

    TextureRegion[] walkFrames1;
    TextureRegion[] walkFrames2;
    TextureRegion[] walkFrames3;
    TextureRegion[] walkFrames4;
    TextureRegion[] walkFrames5;
    TextureRegion[] walkFrames6;
    TextureRegion[] walkFrames7;

    TextureRegion currentFrame;

    /**
     * Each sheet is cut into 4 columns by 4 rows, so every animation has 16 frames. For example, a
     * 512 by 512 sheet yields 128 by 128 regions, and any pixels left over from the integer
     * division are dropped.
     */
    private final int FRAME_COLS = 4;
    private final int FRAME_ROWS = 4;
    private final int numberOfFrames = 7;

    Animation walkAnimation1;
    Animation walkAnimation2;
    Animation walkAnimation3;
    Animation walkAnimation4;
    Animation walkAnimation5;
    Animation walkAnimation6;
    Animation walkAnimation7;

    SpriteBatch spriteBatch;
    float stateTime;
    boolean batchEndedOnce = false;

    Texture[] walkSheet;

    public Animator()
    {
        walkSheet = new Texture[numberOfFrames];

        for(int i=0;i<numberOfFrames;i++){
            walkSheet[i] = new Texture(Gdx.files.internal("sprites/" + (i + 1) + ".png"));
            TextureRegion[][] tmp = TextureRegion.split(walkSheet[i], walkSheet[i].getWidth() / FRAME_COLS, walkSheet[i].getHeight() / FRAME_ROWS);

            // This must run before the fill below, because the fill writes into the array
            // allocated here for this sheet.
            getFramesArray(i);
            // index restarts at 0 for each sheet and walks the grid row by row, so frame 0 is the
            // top-left cell and frame 15 the bottom-right.
            int index = 0;
            for(int j = 0; j<FRAME_ROWS; j++){
                for(int k = 0; k<FRAME_COLS; k++){

                    if(i==0)   this.walkFrames1[index++] = tmp[j][k];
                    if(i==1)   this.walkFrames2[index++] = tmp[j][k];
                    if(i==2)   this.walkFrames3[index++] = tmp[j][k];
                    if(i==3)   this.walkFrames4[index++] = tmp[j][k];
                    if(i==4)   this.walkFrames5[index++] = tmp[j][k];
                    if(i==5)   this.walkFrames6[index++] = tmp[j][k];
                    if(i==6)   this.walkFrames7[index++] = tmp[j][k];
                }
            }

            if(i==0) walkAnimation1 = new Animation(0.05f, this.walkFrames1);
            // The second animation holds each frame for 0.4 seconds, giving a 6.4 second loop; the
            // others use 0.05 seconds, giving a 0.8 second loop.
            if(i==1) walkAnimation2 = new Animation(0.4f, this.walkFrames2);
            if(i==2) walkAnimation3 = new Animation(0.05f, this.walkFrames3);
            if(i==3) walkAnimation4 = new Animation(0.05f, this.walkFrames4);
            if(i==4) walkAnimation5 = new Animation(0.05f, this.walkFrames5);
            if(i==5) walkAnimation6 = new Animation(0.05f, this.walkFrames6);
            if(i==6) walkAnimation7 = new Animation(0.05f, this.walkFrames7);

        }

        spriteBatch = new SpriteBatch();
        stateTime = 0f;

    }

    public void render(SpriteBatch spriteBatch, int animNumber){

        // With looping, the key frame is (int)(stateTime / duration) modulo 16. At stateTime 0.83
        // with 0.05 seconds, 16.6 truncates to 16, which wraps to frame 0.
        stateTime += Gdx.graphics.getDeltaTime();

        // Index 1 is drawn only while the shared closeCall flag is true; otherwise nothing is
        // drawn, though stateTime still advances.
        if(animNumber==1) {
            if (CarConstants.getInstance().closeCall) {

                currentFrame = walkAnimation2.getKeyFrame(stateTime, true);
                if (!batchEndedOnce) {
                    batchEndedOnce = true;

                }
                this.spriteBatch.begin();
                this.spriteBatch.draw(currentFrame, 0, 0);
                this.spriteBatch.end();
            }
        }else {
            if(animNumber==0) currentFrame = walkAnimation1.getKeyFrame(stateTime, true);
            if(animNumber==1) currentFrame = walkAnimation2.getKeyFrame(stateTime, true);
            if(animNumber==2) currentFrame = walkAnimation3.getKeyFrame(stateTime, true);
            if(animNumber==3) currentFrame = walkAnimation4.getKeyFrame(stateTime, true);
            if(animNumber==4) currentFrame = walkAnimation5.getKeyFrame(stateTime, true);
            if(animNumber==5) currentFrame = walkAnimation6.getKeyFrame(stateTime, true);
            if(animNumber==6) currentFrame = walkAnimation7.getKeyFrame(stateTime, true);

            // Draws through the batch created in the constructor, which is opened and closed on
            // each call.
            this.spriteBatch.begin();
            this.spriteBatch.draw(currentFrame, 0, 0);
            this.spriteBatch.end();
        }

    }

    /**
     * Allocates the 16-slot array for sheet i only; an i outside 0 to 6 allocates nothing.
     */
    private void getFramesArray(int i){
        if(i==0)   this.walkFrames1 = new TextureRegion[FRAME_COLS * FRAME_ROWS];
        if(i==1)   this.walkFrames2 = new TextureRegion[FRAME_COLS * FRAME_ROWS];
        if(i==2)   this.walkFrames3 = new TextureRegion[FRAME_COLS * FRAME_ROWS];
        if(i==3)   this.walkFrames4 = new TextureRegion[FRAME_COLS * FRAME_ROWS];
        if(i==4)   this.walkFrames5 = new TextureRegion[FRAME_COLS * FRAME_ROWS];
        if(i==5)   this.walkFrames6 = new TextureRegion[FRAME_COLS * FRAME_ROWS];
        if(i==6)   this.walkFrames7 = new TextureRegion[FRAME_COLS * FRAME_ROWS];
    }

}
