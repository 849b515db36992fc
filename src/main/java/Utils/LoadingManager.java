/*
 * Draws two progress displays: a text loading screen while assets load, and a segmented boost bar
 * that tracks car speed during play. renderLoading prints the asset progress as a percentage with
 * animated dots, cycling on accumulated frame time. renderProgressBar builds the bar on its first
 * call and splits the speed range into five segments of 100. knobColorValue holds the current
 * segment index; each step up swaps the knob sprite and pulses a gear button. The bar getters rely
 * on renderProgressBar having run at least once.
 */
package Utils;

import Managers.AssetsManager;

import Screens.PlayScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class LoadingManager {
    /**
     * Built when the class is first used; the constructor reads the Constants font, so Constants
     * must be ready by then.
     */
    private static LoadingManager ourInstance = new LoadingManager();
    /**
     * Accumulated delta for the dot animation, reset once it passes 4.
     */
    private float deltaT = 0;
    /**
     * Current bar segment, 0 to 4, also used as the index into knob.
     */
    private   int knobColorValue = 0;
    ProgressBar bar1;
    SpriteDrawable[] knob;
    /**
     * Guards the one-time build in getProgressSprites.
     */
    boolean executeOnce = false;
    ProgressBar.ProgressBarStyle style;
    private BitmapFont loadingFont;
    private GlyphLayout loadingGlyph;

    public static LoadingManager getInstance() {
        return ourInstance;
    }

    private LoadingManager() {
        loadingFont = Constants.getInstance().font;
        loadingGlyph = new GlyphLayout();
        loadingGlyph.setText(loadingFont,"Loading  ");
    }



    public void renderLoading(float delta,SpriteBatch batch,Stage stage) {
        // Draws only while loading is incomplete; at progress 1 nothing is drawn.
        if (AssetsManager.getInstance().assets.getProgress() < 1) {
            Gdx.gl.glViewport(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
            Gdx.gl.glClearColor(0, 0, 0, 1);
            batch.begin();
            deltaT += delta;
            // The cast truncates, so progress 0.456 shows 45; the text is centred horizontally
            // using the measured glyph width.
            loadingGlyph.setText(loadingFont,"Loading     " + (int) (AssetsManager.getInstance().assets.getProgress() * 100));
            loadingFont.getData().setScale(Constants.getInstance().scaleFactor);
            loadingFont.setColor(Color.WHITE);
            loadingFont.draw(batch, loadingGlyph, -(loadingGlyph.width/2)+Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight() * .48f);

            // Each dot variant shows during one unit of accumulated delta between 1 and 4, at the
            // same spot as the percentage text; exact values 1, 2 and 3 show none.
            if (deltaT > 1 & deltaT < 2) {
                loadingFont.draw(batch, "Loading.    ", -(loadingGlyph.width/2)+Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight() * .48f);
            }
            if (deltaT > 2 & deltaT < 3) {
                loadingFont.draw(batch, "Loading...  ", -(loadingGlyph.width/2)+Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight() * .48f);
            }
            if (deltaT > 3 & deltaT < 4) {
                loadingFont.draw(batch, "Loading.... ", -(loadingGlyph.width/2)+Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight() * .48f);
            }
            if (deltaT > 4)
                deltaT = 0;
            batch.end();
        }
    }
    public void renderProgressBar(float delta, SpriteBatch batch, Stage stage, PerspectiveCamera cam, TextButton xgearButton,TextButton kmphButton,GameActions gameActions){
        getProgressSprites(kmphButton);
        // Speed percentage times 5 spans 0 to 500 across the five segments. At 50 percent, 250
        // passes 100 and the index goes from 0 to 1; the next call passes 200 and it becomes 2;
        // 300 is not reached, so the bar shows 250 - 200 = 50. Each call steps at most one
        // segment.
        if(getProgressPercentage()* 5 >= (knobColorValue +1)*100){
            knobColorValue++;
            // At full boost 500 would push past the last segment, so the index is held at 4
            // without a gear-shift cue.
            if(knobColorValue >= 5) {
                knobColorValue = 4;
            }else{
                xgearButton.addAction(gameActions.getScaleUpDown());
                SoundManager.getInstance().playGearShift();
            }
            bar1.addAction(Actions.scaleBy(2,2,2));
            style.knob = knob[knobColorValue];
            style.knobBefore = style.knob;
        }
        //TODO perfect else if conditions.
        if(!  PlayScreen.braking && getProgressPercentage()* 5 <= knobColorValue *100){
            knobColorValue--;
            if(knobColorValue <=0)
                knobColorValue = 0;
            style.knob = knob[knobColorValue];
            style.knobBefore = style.knob;
        }
        // The bar runs 0 to 100, so it shows progress within the current segment.
        bar1.setValue(getProgressPercentage()* 5 - knobColorValue * 100);
    }
    private void getProgressSprites(TextButton kmphButton){
        if(!executeOnce){
            executeOnce = true;
            style = new ProgressBar.ProgressBarStyle();
            style.background = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().progressBoostBarBig));
            style.background.setMinWidth(Gdx.graphics.getWidth() *.3f);
            style.background.setMinHeight(Gdx.graphics.getHeight() * .025f);
            knob = new SpriteDrawable[5];
            for (int i=0;i< 5;i++){
                knob[i] = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().progressBoostBarSmall[i]));
                knob[i].setMinHeight(Gdx.graphics.getHeight() * .025f);
            }
            style.knob = knob[0];
            style.knobBefore = style.knob;
            bar1 = new ProgressBar(0, 100, 1, false, style);
            bar1.setValue(0);
            // setBounds centres with the width the bar had before resizing; the next line
            // re-centres with the new width. Vertically the bar is centred on the kmph button's Y.
            bar1.setBounds(Gdx.graphics.getWidth()/2 -bar1.getWidth()/2,kmphButton.getY() - bar1.getHeight()/2,Gdx.graphics.getWidth() * .3f,Gdx.graphics.getHeight() * .025f);
            bar1.setPosition(Gdx.graphics.getWidth()/2 -bar1.getWidth()/2,bar1.getY());
        }
    }
    public ProgressBar getBar1(){
        return bar1;
    }
    private float getProgressPercentage(){
        // 0 at the fixed speed and 100 at the boost speed; e.g. fixed 10, boost 30 and speed 20
        // give 50.
        return  (100 *(CarConstants.getInstance().carLinearSpeed - CarConstants.getInstance().carLinearSpeedFixed))/
                (CarConstants.getInstance().carLinearSpeedBoost - CarConstants.getInstance().carLinearSpeedFixed);
    }
    public int getKnobColorValue() {
        return knobColorValue;
    }

    public float getBarPositionX(){
        return bar1.getX();
    }
    public float getBarPositionY(){
        return bar1.getY();
    }
    public float getBarWidth(){
        return bar1.getWidth();
    }
    public float getBarHeight(){
        return bar1.getHeight();
    }
}
