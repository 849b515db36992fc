/*
 * Shows a once-per-day reward screen and credits the reward into stored preferences. The
 * constructor compares today's date, truncated to midnight, with the date saved at the last award.
 * On a new day it advances a day counter that cycles 1 to 7, builds a full-screen dialog with
 * seven bonus images and an OK button, and adds coins based on the counter. On the same day it
 * removes and hides itself, so the caller still gets an instance but nothing is shown. The date
 * and the day counter live in the shared preferences and are flushed after each change.
 */
package Utils;

import Managers.AssetsManager;
import Managers.PreferencesManager;

import Screens.MenuScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DailyBonusDialog extends Dialog {
    Table scrollTable;
    ScrollPane scroller;
    /**
     * Last value produced by getDate; it is returned as is if parsing fails, and is null before
     * any successful parse.
     */
    Date todayWithZeroTime;
    public String dailyBonusDate = "dailyBonusDate";
    private String dayNumber = "dayNumber";
    /**
     * One image per day of the seven-day cycle, in day order.
     */
    Image[] dailyBonuses = new Image[7];
    RepeatAction repeatAction = new RepeatAction();
    public MenuScreen menuScreen;

    public DailyBonusDialog(String title, Skin skin, MenuScreen menuScreen) {
        super(title, skin);
        this.menuScreen = menuScreen;
        // Date.toString of a midnight-truncated date, so any two calls on the same calendar day
        // give the same string.
        String s = getDate().toString();
        if(!s.equals(PreferencesManager.getInstance().prefs.getString(dailyBonusDate))){
            // setDailyBonusAwarded runs first, so the highlighted cell is the day being awarded.
            setDailyBonusAwarded();
            createDialog();
            addCoinsOfDailyBonus();
        }else{
            // Same day: the dialog detaches itself from any parent and stays hidden.
            remove();
            setVisible(false);
        }
    }

    /**
     * Reads the day counter already advanced by setDailyBonusAwarded and adds n + n*50, i.e. 51
     * coins per day number; day 3 adds 153, and a missing coin entry counts as 0.
     */
    private void addCoinsOfDailyBonus() {
        int bonusNumber =   PreferencesManager.getInstance().prefs.getInteger(dayNumber,0);
        int coin =  PreferencesManager.getInstance().prefs.getInteger(Constants.getInstance().preferencesCoinKey);
        PreferencesManager.getInstance().prefs.putInteger(Constants.getInstance().preferencesCoinKey,coin + bonusNumber + bonusNumber * 50);
        PreferencesManager.getInstance().prefs.flush();
    }

    /**
     * Stores today's date first so no second award happens that day, then advances the counter; it
     * defaults to 0, so the first award is day 1, and day 7 is followed by day 1.
     */
    private void setDailyBonusAwarded() {
        PreferencesManager.getInstance().prefs.putString(dailyBonusDate,getDate().toString());
        int num =   PreferencesManager.getInstance().prefs.getInteger(dayNumber,0);
        num++;
        if(num > 7){
            num = 1;
        }
        PreferencesManager.getInstance().prefs.putInteger(dayNumber,num);
        PreferencesManager.getInstance().prefs.flush();
    }

    private void createDialog() {
        background(new SpriteDrawable(AssetsManager.getInstance().dailyBonusBackground));
        // Seven-image row inside a scroll pane, with the dialog sized to the whole screen.
        getContentTable().add(getScroller());
        setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Added through Dialog.button, so a click on it hides the dialog by libGDX Dialog
        // behaviour.
        button(getCloseButton());
        padBottom(Gdx.graphics.getHeight() * .05f);
    }
    private TextButton getCloseButton() {
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().greenButton));
        textButtonStyle.down = new SpriteDrawable(AssetsManager.getInstance().menuScreenAtlas.createSprite(Constants.getInstance().greenButtonPressed));
        textButtonStyle.checked = Constants.getInstance().skin.newDrawable("white", Color.WHITE);
        textButtonStyle.over = Constants.getInstance().skin.newDrawable("white", Color.LIGHT_GRAY);
        textButtonStyle.font = Constants.getInstance().font;
        // Scales the font object shared through Constants, so the new scale also applies wherever
        // else that font is drawn.
        textButtonStyle.font.getData().setScale(Constants.getInstance().scaleFactor);
        textButtonStyle.up.setMinWidth(Gdx.graphics.getWidth() * .15f);
        textButtonStyle.up.setMinHeight(Gdx.graphics.getHeight() * .1f);
        textButtonStyle.down.setMinWidth(Gdx.graphics.getWidth() * .15f);
        textButtonStyle.down.setMinHeight(Gdx.graphics.getHeight() * .1f);
        TextButton textButton = new TextButton("OK", textButtonStyle);
        textButton.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                // The listener only adds the click sound; closing comes from the dialog's own
                // button handling.
                super.tap(event, x, y, count, button);
                SoundManager.getInstance().playButtonClicked();
            }
        });
        return textButton;
    }
    private ScrollPane getScroller() {
        scrollTable = new Table(Constants.getInstance().skin);
        for (int i = 0; i < 7; i++) {
            dailyBonuses[i] = new Image(new SpriteDrawable(AssetsManager.getInstance().dailybonus[i]));
            // Centres the origin so the pulse scales each image about its middle.
            dailyBonuses[i].setOrigin(dailyBonuses[i].getWidth() / 2, dailyBonuses[i].getHeight() / 2);
            scrollTable.add(dailyBonuses[i]);
        }
        for (int i = 0; i < scrollTable.getCells().size; i++) {
            // Day numbers are 1-based and cell indexes 0-based, so day 3 highlights cell 2. The
            // pulse shrinks to half size and back, one second each way, ten times, about 20
            // seconds in all.
            if(getDailyBonusDayNumberToScale() == i+1)
                scrollTable.getCells().get(i).getActor().addAction(Actions.repeat(10,Actions.sequence(
                        Actions.scaleTo(.5f, .5f, 1),
                        Actions.scaleTo(1, 1, 1)
                    ))
                );

            // Integer division of the screen size: a 1080-pixel-wide screen gives cells 154 wide.
            scrollTable.getCells().get(i).width(Gdx.graphics.getWidth() / 7);
            scrollTable.getCells().get(i).height(Gdx.graphics.getHeight() / 2);
        }
        scroller = new ScrollPane(scrollTable);
        return scroller;
    }

    /**
     * The default of 1 applies only when no counter is stored; on the constructor's path
     * setDailyBonusAwarded has always stored one first.
     */
    private int getDailyBonusDayNumberToScale(){
       return PreferencesManager.getInstance().prefs.getInteger(dayNumber,1);
    }
    private Date getDate(){
        // Formatting to day, month and year and parsing back drops the time of day, giving
        // midnight in the local time zone.
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date today = new Date();
        try {
            todayWithZeroTime = formatter.parse(formatter.format(today));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return todayWithZeroTime;

    }

    /**
     * Full screen in both directions, matching the size set in createDialog.
     */
    @Override
    public float getPrefHeight() {
        return Gdx.graphics.getHeight();
    }

    @Override
    public float getPrefWidth() {
        return Gdx.graphics.getWidth();
    }
}
