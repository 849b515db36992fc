/*
 * Keeps the game's shared settings in one eagerly built singleton: asset paths, atlas region
 * names, tip and praise text, tuning numbers and live objects such as the font, skin and random
 * source. Field initialisers read Gdx.files and Gdx.graphics, so the first getInstance call must
 * come after libGDX has started. The constructor fills the text and table arrays, derives scale
 * factors from screen width, scales the shared font and groups asset paths per screen. The other
 * methods are per-call helpers: random ranges, two ping-pong scaling values and a per-frame vector
 * step toward a target.
 */
package Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class Constants {
    /**
     * Units per second that moveTowardsVector moves each axis.
     */
    public static float cameraSpeed = 4.0f;
    //AtlasStrings
    public static String menuAtlasString = "menuScreen/menuScreen.pack";
    public static String playAtlasString = "playScreen/UI/playScreen/playScreen.pack";

    public static String enemyCars1TextureString = "playScreen/car/1.jpg";
    public static String enemyCars2TextureString = "playScreen/car/2.jpg";
    public static String enemyCars3TextureString = "playScreen/car/3.jpg";

    public static String spritesAtlasString = "playScreen/UI/sprites/sprites.pack";

    /**
     * Static fields initialise in source order, so the constructor runs with the paths above
     * already set but with spinCost below still 0.
     */
    private static Constants ourInstance = new Constants();
    public static int spinCost = 200;
    public int prefCoins;
    public String stations[] = {"Chanai", "Mombai", "Dehli", "Banglore", "Hyderabad"};
    public boolean isHighEnd = true;
    public boolean shadowEnabled = false;
    public boolean canAddcoins = false;

    public String tip1[] = new String[4];
    public String greatJob[] = new String[4];

    /**
     * All three are 0 until setScaleFactor runs in the constructor.
     */
    public float scaleFactor = 0f;
    public float scaleFactorSmallText = 0f;
    public float scaleFactorScroller = 0f;


    public String rateUSURL = "https://play.google.com/store/apps/details?id=com.example.app";
    public int gameOverCounter = 1;
    public int gameOverCounterLimitForRateUs = 3;
    public String preferencesString = "cityMoto";
    public String preferencesCoinKey = "coins";

    public String[] progressBoostBarSmall;

    public Random random = new Random();
    public Vector3 carTranslation = new Vector3();


    public String roadModel = "playScreen/city/road.g3db";
    public String enemyCarModel1 = "playScreen/car/enemyCar1.g3db";
    public String enemyCarModel2 = "playScreen/car/enemyCar1.g3db";
    public String enemyCarModel3 = "playScreen/car/enemyCar1.g3db";
    public String enemyCarModel4 = "playScreen/car/enemyCar1.g3db";

    public String coinModel = "beach/coin/coin.obj";

    public String boardModel = "playScreen/city/board.g3db";

    public String carModel = "playScreen/car/car.g3db";
    public String skyModel = "playScreen/city/sky.g3db";
    public String signBoardModel = "playScreen/city/signBoard.g3db";

    public String barrierModel = "playScreen/car/barrier.g3db";

    public String logo = "logo", bubbles = "bubbles", fish = "fish", shark = "shark";
    public String people = "people", taba = "taba", taba1 = "taba1", tree = "tree", tree1 = "tree1";
    public String openDoorImage = "openDoorImage", closeDoorImage = "closeDoorImage", tutorial = "tutorial";
    public String back = "back", pause = "pause";
    public String door = "door", openDoor = "openDoor", closeDoor = "closeDoor", missed = "missed";
    public String stop = "stop", stopHere = "stophere", settingsBg = "settingsbg", settingsButton = "settingButton";
    public String sound = "sound";

    public String handle = "handle";
    public String handleBackground = "handlebackground";
    public String breakUnPressed = "breakUnPressed", breakPressed = "breakPressed";
    public String doorClosed = "doorClosed", doorOpened = "doorOpened";
    public String hornOff = "hornOff", hornOn = "hornOn";


    public String spriteBar = "bar";


    public String background = "background", exitButtonTexture = "exit", playButtonTexture = "play", upgradeButtonTexture = "upgrade";
    public String coinButtonTexture = "getcoin", scoreButtonTexture = "score", soundOnButtonTexture = "sound-on";
    public String soundOffButtonTexture = "sound-off", engineButtonTexture = "engine";
    public String handlingButtonTexture = "handling", brakesButtonTexture = "brakes";
    // One region per vehicle slot, told apart by the region index.
    public String bikeTexture = "bike";

    public String coinCollectorBase = "coin-collector-base", cameraButton = "camera", dollarCollectorBase = "dollar-collector-base", coinBackground = "coinbg", truckSelectionBG = "truckSelectionbg", truckSelectionCell = "truckCell", mysteryLock = "mysteryLock", greenButton = "greenButton", purchaseConfirmed = "purchaseConfirmed", greenButtonPressed = "greenButtonPressed";
    public String rateusButtonTexture = "rateus", rateuspopupButtonTexture = "rateuspopup";

    public String crossTexture = "cross";
    public String arrowTexture = "arrow", wheelTexture = "wheel", skyTexture = "sky";
    public String menuTexture = "menu", playTexture = "play_btn", scrollerPlayTexture = "scrollerPlay", rewardedButtonTexture = "getcoin", rewardedBgTexture = "watchVideo";
    public String boostTexture = "Boost", blur1Texture = "1", blur2Texture = "2";
    public String backButtonTexture = "back";
    public String coinTexture = "coin";
    public String padleTexture = "padle", breakTexture = "break";

    public String crashScreen = "crash", scrollClose = "cross", bgpause = "bgpause";
    public String textButtonBackground = "textButtonBackground";
    public String yellowTexture = "playScreen/car/yellow.jpg";
    public String progressBoostBarBig = "loadingFrame";
    public String spinButton = "spinButton", spinnerArrow = "spinnerArrow", spinnerSprite = "spinnerSprite";
    public String dailyBonusBackground = "Daily_Bonus_BG", spinnerPopup = "spinnerPopup", deathDialogBackground = "deathDialogBackground";
    public String messageBackground = "messageBackgound", deathCancel = "deathCancel", deathContinue = "deathContinue";
    public String transparentBackground = "transparentBackground";
    public String[] car1Texture = new String[10], biker1Texture = new String[10];
    public String[] dailyBonus = new String[7];
    public int[] spin;

    public Array<String> textureArrayMenuScreen = new Array<String>();
    public Array<String> textureArrayPlayScreen = new Array<String>();
    public Array<String> modelArrayPlayScreen = new Array<String>();

    /**
     * Loaded when the singleton is built and scaled in the constructor. Styles that take this font
     * share the same object, so a scale set anywhere applies wherever it is drawn.
     */
    public BitmapFont font = new BitmapFont(Gdx.files.internal("data/litho.fnt"), Gdx.files.internal("data/litho.png"), false);
    public Skin skin = new Skin(Gdx.files.internal("skins/uiskin.json"));

    Stage stage = new Stage();

    // Drawing fields
    public float breakWidth = Gdx.graphics.getWidth() * 0.07f;
    /**
     * Sizes and origins are fixed fractions of the screen taken once at construction, so they do
     * not follow later resizes; on 1920×1080, originPadleX is 1920 − 384 = 1536.
     */
    public float breakHeight = Gdx.graphics.getHeight() * 0.27f;
    public float originBreakX = Gdx.graphics.getWidth() * 0.08f;
    public float originBreakY = Gdx.graphics.getHeight() * 0.15f;

    public float padleWidth = Gdx.graphics.getWidth() * 0.13f;
    public float padleHeight = Gdx.graphics.getHeight() * 0.17f;
    public float originPadleX = Gdx.graphics.getWidth() - Gdx.graphics.getWidth() * 0.20f;
    public float originPadleY = Gdx.graphics.getHeight() * 0.15f;

    /**
     * State for getScalingValue; the public flags below hold its current direction.
     */
    private float scalingValue = 1.0f;
    public boolean increasing = true, decreasing = false;

    /**
     * Separate state for getScalingValueBoost, so the two oscillations never affect each other.
     */
    private float scalingValue1 = 1.0f;
    public boolean increasing1 = true, decreasing1 = false;


    /**
     * Inclusive at both ends: min 2 and max 5 give nextInt(4), which is 0 to 3, plus 2, so 2 to 5.
     * max must be at least min, otherwise nextInt gets a bound of zero or less and throws. max
     * equal to min always returns min.
     */
    public int getRandomNumberInRange(int min, int max) {
        return random.nextInt((max - min) + 1) + min;
    }

    /**
     * Uniform in [min, max): nextFloat never returns 1, so max itself is never produced.
     */
    public float getRandomFloatInRange(float min, float max) {
        return random.nextFloat() * (max - min) + min;
    }

    public Boolean getRandomBoolean() {
        return random.nextBoolean();
    }

    public static Constants getInstance() {
        return ourInstance;
    }


    /**
     * Text scales linearly with screen width against a 2732-pixel reference. At width 1366,
     * scaleFactor is 1366 × 3 / 2732 = 1.5, the small-text factor is 0.75 and the scroller factor
     * is 1.0.
     */
    private void setScaleFactor() {
        float virtualWidth = 2732f;
        float virtualScale = 3f;
        float virtualScaleSmallText = 1.5f;
        float virtualScaleScroller = 2f;

        scaleFactor = (Gdx.graphics.getWidth() * virtualScale) / virtualWidth;
        scaleFactorSmallText = (Gdx.graphics.getWidth() * virtualScaleSmallText) / virtualWidth;
        scaleFactorScroller = (Gdx.graphics.getWidth() * virtualScaleScroller) / virtualWidth;
    }


    private Constants() {
        tip1[0] = "Press boost to enjoy speed more than normal speed.";
        tip1[1] = "Drive Safe. Have Fun.";
        tip1[2] = "Use brakes to slow down";
        // The mission value is read from CarConstants once here, so later changes to
        // truckRunMission do not reach this string.
        tip1[3] = "Mission : Run truck without using\n brakes for " + CarConstants.getInstance().truckRunMission + " seconds";
        greatJob[0] = "Perfect !!";
        greatJob[1] = "Amazing !!";
        greatJob[2] = "Nice Driving !!";
        greatJob[3] = "Awesome !!";
        // The loop bound 7 matches the dailyBonus length; the entries become the strings "1" to
        // "7".
        for (int i = 0; i < 7; i++) {
            dailyBonus[i] = "" + (i + 1);
        }

        // Sixteen fixed values, with index i holding the i-th constant of the chain below. Code
        // that reads spin by index depends on this order; 300 and 100 each occur twice.
        spin = new int[16];
        for (int i = 0; i < 16; i++) {
            if (i == 0) {
                spin[i] = 40;
            } else if (i == 1) {
                spin[i] = 300;
            } else if (i == 2) {
                spin[i] = 45;
            } else if (i == 3) {
                spin[i] = 500;
            } else if (i == 4) {
                spin[i] = 50;
            } else if (i == 5) {
                spin[i] = 0;
            } else if (i == 6) {
                spin[i] = 60;
            } else if (i == 7) {
                spin[i] = 10;
            } else if (i == 8) {
                spin[i] = 100;
            } else if (i == 9) {
                spin[i] = 150;
            } else if (i == 10) {
                spin[i] = 100;
            } else if (i == 11) {
                spin[i] = 200;
            } else if (i == 12) {
                spin[i] = 250;
            } else if (i == 13) {
                spin[i] = 20;
            } else if (i == 14) {
                spin[i] = 300;
            } else if (i == 15) {
                spin[i] = 350;
            }
        }

        // Must run before the font is scaled, since scaleFactor is still 0 before it.
        setScaleFactor();
        font.getData().setScale(scaleFactor);

        textureArrayPlayScreen.add(playAtlasString);
        textureArrayMenuScreen.add(menuAtlasString);

        // Enemy car models 2 to 4 hold the same path as model 1, so this list names each distinct
        // model file once.
        modelArrayPlayScreen.add(roadModel);
        modelArrayPlayScreen.add(enemyCarModel1);
        modelArrayPlayScreen.add(carModel);
        modelArrayPlayScreen.add(skyModel);
        modelArrayPlayScreen.add(signBoardModel);
        modelArrayPlayScreen.add(barrierModel);
    }

    //Incresing or decreasing value by 0.01
    public float getScalingValue() {
        // Ping-pongs between about 1.0 and 1.9 in steps of 0.01 per call. The direction is checked
        // before stepping, so the value goes one step past each turn: just over 1.9 before falling
        // and just under 1.0 before rising. Speed depends on how often it is called, not on
        // elapsed time.
        if (scalingValue > 1.9f) {
            decreasing = true;
            increasing = false;
        }
        if (scalingValue < 1.0f) {
            decreasing = false;
            increasing = true;
        }
        if (increasing) {
            scalingValue += 0.01f;
        }
        if (decreasing) {
            scalingValue -= 0.01f;
        }
        return scalingValue;
    }

    /**
     * Same pattern with its own state and a 1.4 upper turn, so it runs from just under 1.0 to just
     * over 1.4.
     */
    public float getScalingValueBoost() {
        if (scalingValue1 > 1.4f) {
            decreasing1 = true;
            increasing1 = false;
        }
        if (scalingValue1 < 1.0f) {
            decreasing1 = false;
            increasing1 = true;
        }
        if (increasing1) {
            scalingValue1 += 0.01f;
        }
        if (decreasing1) {
            scalingValue1 -= 0.01f;
        }
        return scalingValue1;
    }

    /**
     * Mutates and returns initial, moving x and y toward end by deltaTime × cameraSpeed each and
     * clamping so neither overshoots, while z jumps straight to end.z. With a 0.016 s frame the
     * step is 0.064, so x at 0 with end.x at 0.05 lands exactly on 0.05. The axes move
     * independently, so a diagonal move covers more than cameraSpeed per second.
     */
    public static Vector3 moveTowardsVector(Vector3 initial, Vector3 end) {
        if (initial.x <= end.x) {
            initial.x += Gdx.graphics.getDeltaTime() * cameraSpeed;
            if (initial.x >= end.x) {
                initial.x = end.x;
            }
        } else {
            initial.x -= Gdx.graphics.getDeltaTime() * cameraSpeed;
            if (initial.x <= end.x) {
                initial.x = end.x;
            }
        }

        // y uses < where x uses <=; when the values are already equal, either branch steps away
        // and then clamps straight back to end.
        if (initial.y < end.y) {
            initial.y += Gdx.graphics.getDeltaTime() * cameraSpeed;
            if (initial.y >= end.y) {
                initial.y = end.y;
            }
        } else {
            initial.y -= Gdx.graphics.getDeltaTime() * cameraSpeed;
            if (initial.y <= end.y) {
                initial.y = end.y;
            }
        }

        initial.z = end.z;

        return initial;
    }

    /**
     * The new font gets scaleFactor, as the first one did. Styles built earlier keep references to
     * the old font and skin.
     */
    public void reloadSkinAndFontFiles() {
        // Does not dispose the previous font and skin, so call clearSkinAndFontFiles first when
        // replacing them.
        font = new BitmapFont(Gdx.files.internal("data/litho.fnt"), Gdx.files.internal("data/litho.png"), false);
        font.getData().setScale(scaleFactor);
        skin = new Skin(Gdx.files.internal("skins/uiskin.json"));
    }

    public void clearSkinAndFontFiles() {
        // Disposes both but leaves the fields pointing at them, so nothing may draw with font or
        // skin until reloadSkinAndFontFiles replaces them.
        font.dispose();
        skin.dispose();
    }
}
