/*
 * Runs the main gameplay screen. The player's car moves toward negative z over three road segments
 * that are moved ahead as it passes them. It must stop at a barrier station and open and close its
 * door to load passengers, while enemy cars are placed again ahead of it. When a crash occurs, a
 * game-over dialog saves coins and high scores to Preferences. show() only queues assets; each
 * render() then waits for the AssetsManager to report full progress before gameStarted() builds
 * the scene once, after which render() draws every frame and, unless paused, advances the world
 * through a fixed order of update steps. Several fields are static (collision, score, totalCoins,
 * Total, roadToMove, stage), so their values carry from one PlayScreen instance to the next until
 * the game-over dialog's buttons reset them.
 */
package Screens;

import Managers.AssetsManager;
import Managers.PreferencesManager;
import Managers.ScreenManager;

import Models.Barrier;
import Models.Board;
import Models.Car;
import Models.Coin;
import Models.Road;
import Models.SignBoard;
import Models.Sky;

import Shaders.TestShader;

import Utils.Animator;
import Utils.BoundingBoxes;
import Utils.CarConstants;
import Utils.Collider;
import Utils.Constants;
import Utils.CurvePatterns;
import Utils.GameActions;
import Utils.Logger;
import Utils.MyTextInputListener;
import Utils.SoundManager;

import ai.CarGenerationPattern;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalShadowLight;
import com.badlogic.gdx.graphics.g3d.particles.ParticleSystem;
import com.badlogic.gdx.graphics.g3d.utils.AnimationController;
import com.badlogic.gdx.graphics.g3d.utils.CameraInputController;
import com.badlogic.gdx.graphics.g3d.utils.DepthShaderProvider;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.fenberen.beachmoto.MyGdxGame;

import java.util.HashMap;
import java.util.Iterator;

public class PlayScreen implements ScreenInterface,InputProcessor {
	private BitmapFont font;
	/**
	 * Camera mode read by manageCameraPosition. In mode 1 the camera is set directly to fixed
	 * offsets from the player car. In modes 2 and 3 it is moved toward a point 5 units to the
	 * right or left of the car and cameraZOutsideRight units toward positive z. The camera button
	 * cycles the mode 1, 2, 3, 1.
	 */
	int cameraposition=1; 
	public boolean deathScreenShownWithCancel=false;
	public boolean deathScreenShownWithContinue=false;
	/**
	 * showGreatJob needs this to be false before it raises the praise text, and it sets it back to
	 * false at the end of each praise cycle.
	 */
	private boolean brakesAppliedEver=false;
	/**
	 * Set true by the close-call block at the end of loadLightsAndCamera and cleared by
	 * showGreatJob one second later. While it is true, the close-call text owns greatJobLabel and
	 * drawGreatJob leaves the label alone.
	 */
	private boolean closeCallShowing = false;
	float timeElapsed=0;
	float timeElapsedForBrakes=0;
	float timeElapsedForKMPH=0;
	/**
	 * Grows only once the crashed car's speed has dropped to zero or below. Its threshold is 0, so
	 * the game-over dialog opens on the first frame that reaches this point.
	 */
	float timeElapsedToShowGameover=0;
	float closeCallTimeElapsed=0;
	/**
	 * Summed in render every loaded frame and set back to 0 by applyAI once it passes
	 * timeToUpdateCarConfigs.
	 */
	float gameTotalTimeForCarUpdate=0;
	float scaleX=0;
	float scaleY=0;
	/**
	 * Height of the close-call text as a fraction of the screen height. It climbs by 0.01 per
	 * frame while the text shows and returns to 0.55 when the close call ends.
	 */
	float closeCallPosition = 0.55f;
	
	/**
	 * Order matters here: renderDecals draws only the last entry when water is off, so people must
	 * stay at the end of the array.
	 */
	Array<Decal> decals;
	Decal shark;
	Decal tree;
	Decal tree1;
	Decal taba, taba1;
	Decal bubbles;
	Decal fish;
	Decal people;
	Decal skyDecal;

	/**
	 * Prefix and suffix placed around the whole-unit distance in the remaining-distance label, for
	 * example "Station Ahead : 42 m".
	 */
	public static String stationAhead = "Station Ahead : ";
	public static String meter = " m";
	protected ModelBatch modelBatch;
	protected ModelBatch shadowBatch;
	protected Environment lights;
	DecalBatch batch;
	public PerspectiveCamera camera;
	protected CameraInputController camController;
	protected AnimationController controller;
	protected ParticleSystem particleSystem;
	public static boolean firstInstall = false;
	Sky sky;
	SignBoard signBoard;
	Board board;
	Animator animator;
	/**Picture related*/
	Image tutorial;
	/**Road related*/
	Array<Road> road=new Array<Road>();
	/**
	 * Index of the road segment that will be moved ahead next. It cycles 0, 1, 2 and is static, so
	 * the game-over buttons reset it to 0 for the next run.
	 */
	public static int roadToMove=0;
	Barrier barrier;
	/**
	 * Set in gameStarted to a quarter of the road width. It caps how far an enemy car slides
	 * sideways during one lane change.
	 */
	float distanceLimitForEnemyCar=0;
	/**
	 * Sideways distance covered by the current lane-changing enemy. It is compared against
	 * distanceLimitForEnemyCar and reset to 0 when that car is placed again.
	 */
	float enemyDistanceCovered=0;
	/**Car related*/
	Array<Car> car = new Array<Car>();

	Array<Coin> coin = new Array<Coin>();
	/**
	 * Static crash flag. Once it is true, the player car is no longer drawn, HUD text stops
	 * updating, carLinearSpeed drops to zero and the game-over dialog opens. It stays true until a
	 * game-over button clears it.
	 */
	public static boolean collision = false;
	/**
	 * Coins earned this run: passengers at each stop plus 10 per close call. At game over they are
	 * added to the saved coin total.
	 */
	public static int totalCoins = 0;
	/**
	 * Copy of the final total that checkTotalInTop compares against the five saved high scores.
	 */
	public static int Total = 0;
	/**
	 * Static so the nested dialogs can reach it. It is replaced in gameStarted, and later dialogs
	 * show themselves on the replacement.
	 */
	static Stage stage;
	TextButton stop;
	TextButton missed;
	TextButton stopHere;
	TextButton openDoor;
	TextButton closeDoor;
	TextButton door;
	TextButton doorButton;
	TextButton pause;
	TextButton breakButton;
	TextButton hornButton;
	TextButton doorImage;
	PauseDialog pauseDialog;

	protected DirectionalShadowLight shadowLight;
	float gameTotalTime;

	Logger logging;
	static Skin skin;
	/**
	 * Grows by 5 on every unpaused frame in generateCars. It is displayed divided by 10, so 1234
	 * shows as "123.40" in the HUD and as 123 on the game-over screen.
	 */
	public static int score=0;
	public static boolean assetsLoaded=false;
	TextButton fairButton;	
	TextButton coinButton;
	TextButton coinButtonImage;

	private Viewport viewport;
	/**
	 * True while moveCarDown has the car below road level. In that state loadLightsAndCamera draws
	 * every non-player model with TestShader, and renderDecals draws all eight decals instead of
	 * only the last one.
	 */
	boolean enableWater =false;
	Shader shader;

	/**
	 * Raw Array created in gameStarted and filled by addInstances. loadLightsAndCamera casts each
	 * entry to ModelInstance when drawing.
	 */
	private Array instances;
	/**
	 * Tilt value moved by 10 per second toward +10 when the accelerometer's Y reading is negative,
	 * and toward -10 otherwise. It can overshoot either limit by at most one frame's step.
	 */
	static float angle=0;
	/**
	 * Set by the pause button. While it is true, render still draws the scene and stage but skips
	 * every world update step.
	 */
	boolean paused = false;
	/**Status of KMPH*/
	private TextButton kmphButton;
	private TextButton.TextButtonStyle textButtonStyleFor10;
	private TextButton.TextButtonStyle textButtonStyleForXgear;
	private TextButton XgearButton;
	private int animVal;

	private TextButton scoreButton;

	/**
	 * Random kilometre figure shown in the next-station message. It stays at -1 until the first
	 * stop is completed.
	 */
	int nextStationDistance = -1;
	/**
	 * Index into Constants.stations for the next station's name. It wraps to 0 after the last
	 * entry.
	 */
	private int stationNumber = 0;
	/**
	 * Running passenger total for the run. Mission progress is derived from it by integer division
	 * by missionPassengerCount.
	 */
	private int loadedPassengerCount = 0;
	/**
	 * Set on the first door tap near the barrier. While it is true, manageMessages shows no
	 * station prompts and checkCollision ignores passing the barrier. trainMovedAhead clears it
	 * once the car is beyond the barrier.
	 */
	boolean openDoorFlag = false;

	/**
	 * Toggle between the open and closed door picture. The first tap at a station opens the door
	 * and the second closes it and loads passengers.
	 */
	boolean showDoorImage = false;
	
	GameActions gameActions;
	GameActions gameActionsDoor;

	public static String passenger = "\n>  ";

	/**
	 * Set by any brake-button press and cleared only when the slider is dragged above the current
	 * speed. While it is true, the player car uses updateBrakes, the enemy updates are skipped,
	 * and a released slider takes off 0.5 extra speed per frame.
	 */
	boolean applyBrakes = false;
	private boolean actorFound = false;
	private boolean gameOverShown;
	
	public static String str = "";
	public static String strTotal = "< ";
	public static String timeString = "TIME: 00:00:00";
	public static String closeCallString = "CLOSE CALL +10";
	float accelerometerY;
	public static boolean accelerating = false;
	/**Brakes*/
	public static boolean braking = false;
	/**
	 * Flips on every non-crashed frame in loadLightsAndCamera. Both branches advance the same
	 * wall-banging timer.
	 */
	Boolean blur1=false;
	/**
	 * Field of view, in degrees, given to the PerspectiveCamera built in gameStarted.
	 */
	private float fieldOfViewMinFixed=45;
	private float fieldOfViewMin=45;
	private float fieldOfViewMax=45;
	Rectangle textureBounds;
	Rectangle textureBounds1;
	/**
	 * Seconds of play without a crash, summed by drawKMPH. generateGenericCarsPattern compares it
	 * with generateCar5Time through generateCar8Time to bring in the extra cars.
	 */
	private float totalTime=0;
	Collider collider;
	/**
	 * Direction flags for drawGreatJob's scale pulse. They flip when the scale passes 3.3 or drops
	 * below 3.0.
	 */
	private boolean decrementing=false;
	private boolean incrementing=false;

	Label.LabelStyle nextStationMessageLabelStyle;
	Label nextStationMessageLabel;
	public static String zeroString = "0";
	public static String colonString = ":";
	public static String timeString1 = "TIME: ";
	private static String missionCompleteString="Mission Completed !";
	private boolean showGreatJob=false;
	private Label greatJobLabel;
	Label close;
	TextButton menu;
	/**
	 * Close-call score counted up on the game-over screen, 3 at a time, until it passes
	 * closeCallCounter*10.
	 */
	int scoreTotal=0;
	/**
	 * Time since the last count-up step on the game-over screen. A step happens every 0.12
	 * seconds.
	 */
	float deltaTimeForScoreCounter=0;
	Label remainingDistance;
	/**
	 * Set when the door closes at a station. While it is set, the door button no longer toggles at
	 * that station. trainMovedAhead reads it to decide whether passing the barrier is a crash,
	 * then clears it.
	 */
	private boolean passengersLoaded=false;
	/**
	 * Passengers per mission. For example, 7 loaded passengers means 7/5 = 1 mission is done and
	 * the next target is 1*5+5 = 10.
	 */
	private int missionPassengerCount=5;
	Label missionCompleteLabel;
	/**
	 * Count of missions already announced. manageNextStationMessages shows the label only when the
	 * completed-mission count exceeds it.
	 */
	private int prevMission = 0;
	/**
	 * Clock for the mission-complete blink in hideMissionComplete. It returns to 0 after five
	 * seconds.
	 */
	private float missionCompleteDuration=0;
	/**
	 * Scratch vector reused by isVisible, so the per-instance visibility test allocates nothing.
	 */
	private Vector3 position = new Vector3();
	Vector3 tmp;
	float[] vertices;
	int fps;
	boolean renderSession=false;
	HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
	/**
	 * Shared layout for the prompt buttons built in addMessage. Each is centred at 53% of the
	 * screen width and 25% of the height and is 22% of the screen in both dimensions, so every
	 * prompt covers the same spot.
	 */
	float messageHeight = 0.25f;
	float messagePositionX=0.53f;
	float messageSizeX=0.22f;
	float messageSizeY=0.22f;


	CarGenerationPattern carGenerationPattern;
	protected SpriteBatch sprite;
	private GlyphLayout scoreLayout = new GlyphLayout();
	private GlyphLayout coinLayout = new GlyphLayout();
	private GlyphLayout meterLayout = new GlyphLayout();

	private TextButton.TextButtonStyle textButtonStyle;

	TextButton cameraButton;
	float trainSpeed=0;
	/**
	 * Current speed in world units per second. manageSpeedUsingSlider moves it toward the slider
	 * value by 0.2 per frame and moves the player car by speedValue*delta toward negative z.
	 */
	float speedValue=0;
	/**
	 * Distance driven within the current road segment. It wraps by one road depth, so smallPatch
	 * and largePatch below are fractions of a segment.
	 */
	float carDistanceCovered=0;
	/**
	 * With depth D, manageCameraPosition and moveCarDown treat 0.25*D to 0.735*D of each segment
	 * as the middle stretch. The car starts back up once it passes 0.735*D.
	 */
	float smallPatch=0.25f;
	float largePatch=0.735f;
	/**
	 * 10*3 = 30 world units per second, used for both the dive below road level and the climb
	 * back.
	 */
	float carMoveDownSpeed=10f*3f;
	float carMoveDownDistanceCovered=0;
	/**
	 * Phase flags for moveCarDown: the car goes down, then straight, then up. The wrap in
	 * manageSpeedUsingSlider sets carMoveDown again at the start of every segment.
	 */
	boolean carMoveDown = true;
	boolean carMoveUp=false;
	boolean carMoveStraight=false;
	/**
	 * Makes sure updateDecalsPosition places the underwater decals only once per dive.
	 */
	boolean placeDecals=false;
	boolean allowedResult=false;
	/**
	 * World offsets from the player car for the three camera modes. The Y value for modes 2 and 3
	 * is absolute, not relative to the car.
	 */
	float cameraYOutsideRight=10.5f;
	float cameraZOutsideRight=14f;
	float cameraYInterior=7.35f;
	float cameraZInterior=0.6f;
	float cameraXInterior=-0.4f;
	Vector3 camerapos = new Vector3();
	float zOff=0;
	/**
	 * Makes sure the door button's transform is switched on only once each time the car comes
	 * within 30 units of the barrier.
	 */
	boolean executeOnce=false;
	/**
	 * Scratch quaternion used to read an enemy car's rotation angle without allocating.
	 */
	Quaternion carRotationQuaternion = new Quaternion();
	/**
	 * Time since the speed text last changed. drawKMPH rewrites it at most about ten times per
	 * second.
	 */
	float kmUpdateInterval=0;
	String kmphString = " KM/H";

	/**
	 * Guards gameStarted, so the full scene is built only on the first frame after loading
	 * completes.
	 */
	boolean loaded = false;

	/**
	 * First step of the screen's life. It frees menu assets, queues this screen's assets and
	 * builds a provisional stage, skin and sprite batch. gameStarted later disposes and replaces
	 * all three, so the slider and mission label added here go with the old stage; the mission
	 * label is re-added to the current stage whenever it is shown.
	 */
	@Override
	public void show() {

		//Called when play screen opens
        AssetsManager.getInstance().disposeMenuScreen();
		// Loading is only queued here. render polls the asset manager's progress and does nothing
		// else until it reaches 1.
		AssetsManager.getInstance().loadModelAssets();
		AssetsManager.getInstance().loadPlayScreenAssets();
		
		/**Create a stage and viewport*/
		viewport = new FitViewport(Gdx.graphics.getWidth (),Gdx.graphics.getHeight ());	    		
		stage = new Stage(viewport);
		skin=new Skin(Gdx.files.internal("skins/uiskin.json"));				
		sprite = new SpriteBatch();		
		carGenerationPattern= new CarGenerationPattern();
		logging=new Logger();
		gameActions=new GameActions(true);
		gameActionsDoor=new GameActions(true);
		// Applies upgraded settings for the new run. The game-over play button resets those
		// settings just before it loads a fresh PlayScreen, which leads here again.
		CarConstants.getInstance().applyUpgradedConfigAtGameStart();
		createSlider();				
		//create the mission complete message
		createMissionComplete();		
	}

	/**
	 * The label's lower-left corner sits at the screen centre, and the label starts hidden.
	 * manageNextStationMessages shows it and hideMissionComplete makes it blink.
	 */
	private void createMissionComplete() {

		missionCompleteLabel = new Label(missionCompleteString, new Label.LabelStyle(Constants.getInstance().font, Color.RED));
		stage.addActor(missionCompleteLabel);
		missionCompleteLabel.setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()/2);
		missionCompleteLabel.setVisible(false);
		
	}

	/**
	 * Builds the white next-station message over the message background, centred at 80% of the
	 * screen height and hidden until a stop is completed.
	 */
	private void createTrainMessage() {
		nextStationMessageLabelStyle = new Label.LabelStyle();
		nextStationMessageLabelStyle.font=Constants.getInstance().font;
		nextStationMessageLabelStyle.fontColor=Color.WHITE;
		// setScale changes the font's shared data, so the last scale set anywhere applies to every
		// label and button drawn with the Constants font.
		nextStationMessageLabelStyle.font.getData().setScale(Constants.getInstance().scaleFactorSmallText);
		nextStationMessageLabelStyle.background = new SpriteDrawable(new Sprite(AssetsManager.getInstance().messageBackground));
		nextStationMessageLabel = new Label("", nextStationMessageLabelStyle);
		nextStationMessageLabel.pack();
		// Placed from its packed size; manageNextStationMessages packs and centres it again after
		// each text change.
		nextStationMessageLabel.setPosition(Gdx.graphics.getWidth()/2-nextStationMessageLabel.getWidth()/2,Gdx.graphics.getHeight()*0.8f-nextStationMessageLabel.getHeight()/2);
		nextStationMessageLabel.setVisible(false);
		nextStationMessageLabel.setAlignment(Align.center);
		nextStationMessageLabel.setWidth(Gdx.graphics.getWidth()/2);
		nextStationMessageLabel.setWidth(Gdx.graphics.getHeight()/2);
		stage.addActor(nextStationMessageLabel);
	}

	/**
	 * Shows the approach prompts for the barrier ahead. Each prompt is added only when absent and
	 * removed only when present, so actors are never duplicated. Nothing changes after a crash,
	 * when no cars exist, or once the door has been opened.
	 */
	private void manageMessages() {


		if(!collision){
			if(car.size>0){
				// The car moves toward negative z, so a larger z means it has not yet reached the
				// barrier.
				if(car.get(0).getTranslation().z>barrier.getTranslation().z && !openDoorFlag){
					
							
					// The three thresholds nest. At 15 units the stop and openDoor prompts show
					// and stopHere is removed; at 8 units all three are on the stage at once.
					if(car.get(0).getTranslation().dst(barrier.getTranslation())<150f){
						if(!stage.getActors().contains(stop, true))
							stage.addActor(stop);
					}else if(stage.getActors().size>0){
						if(stage.getActors().contains(stop,true))
							stage.getActors().removeValue(stop, true);
					}

					if(car.get(0).getTranslation().dst(barrier.getTranslation())<20f){
						if(!stage.getActors().contains(openDoor, true))
							stage.addActor(openDoor);
					}else if(stage.getActors().size>0){
						if(stage.getActors().contains(openDoor,true))
							stage.getActors().removeValue(openDoor, true);
					}

					if(car.get(0).getTranslation().dst(barrier.getTranslation())<10f){

						if(!stage.getActors().contains(stopHere, true))
							stage.addActor(stopHere);
					}else if(stage.getActors().size>0){
						if(stage.getActors().contains(stopHere,true))
							stage.getActors().removeValue(stopHere, true);
					}
				}			
			}
		}
	}

	/**
	 * Builds the whole scene after loading. Road segments, sky, sign board, barrier and three cars
	 * come first, with car index 0 as the player. The decals must exist before
	 * placeEnvironmentObjects, which positions the people decal. createKMPH must run before
	 * addScoreButtons in gameStarted reuses its style. createTrainComponents creates doorButton
	 * before addMessage places doorImage above it.
	 */
	private void setupEnvironment() {
		road.add(new Road(AssetsManager.getInstance().roadModel));
		road.add(new Road(AssetsManager.getInstance().roadModel));	
		road.add(new Road(AssetsManager.getInstance().roadModel));
		sky=new Sky(AssetsManager.getInstance().skyModel);
		signBoard=new SignBoard(AssetsManager.getInstance().signBoardModel);
		barrier=new Barrier(AssetsManager.getInstance().barrier);
		barrier.getDanda();
		/**Cars*/
		car.add(new Car(AssetsManager.getInstance().carModel,0));
		car.add(new Car(AssetsManager.getInstance().enemyCar1,1));
		car.add(new Car(AssetsManager.getInstance().enemyCar2,2));	
	
		// Must precede placeEnvironmentObjects, which reads the people decal and the barrier it
		// stands beside.
		addDecals();		
		placeEnvironmentObjects();
		/**KMPH Buttons*/
		createKMPH();
		/**Instances*/
		addInstances();				
		/**Slider*/
		createSlider();	
		/**add train components*/
		createTrainComponents();
		/**add messages*/
		createTrainMessage();
		/**add pause dialog*/
		createPauseDialog();
		/**add tutorial*/
		createTutorial();	
		/**add remaining distance*/
		createRemainingDistance();
	}

	

	/**
	 * Decal sizes are fractions of the screen size used as world units. On a 1920x1080 screen most
	 * decals are 19.2 by 10.8, the fish is half that, and the people decal is one and a half times
	 * that.
	 */
	private void addDecals() {		
			    
		shark = Decal.newDecal(Gdx.graphics.getWidth()*0.01f, Gdx.graphics.getHeight()*0.01f,AssetsManager.getInstance().playScreenAtlas.findRegion(Constants.getInstance().shark), true);
		tree = Decal.newDecal(Gdx.graphics.getWidth()*0.01f, Gdx.graphics.getHeight()*0.01f,AssetsManager.getInstance().playScreenAtlas.findRegion(Constants.getInstance().tree), true);
		tree1 = Decal.newDecal(Gdx.graphics.getWidth()*0.01f, Gdx.graphics.getHeight()*0.01f,AssetsManager.getInstance().playScreenAtlas.findRegion(Constants.getInstance().tree1), true);
		taba = Decal.newDecal(Gdx.graphics.getWidth()*0.01f, Gdx.graphics.getHeight()*0.01f,AssetsManager.getInstance().playScreenAtlas.findRegion(Constants.getInstance().taba), true);
		taba1 = Decal.newDecal(Gdx.graphics.getWidth()*0.01f, Gdx.graphics.getHeight()*0.01f,AssetsManager.getInstance().playScreenAtlas.findRegion(Constants.getInstance().taba1), true);
		fish = Decal.newDecal(Gdx.graphics.getWidth()*0.005f, Gdx.graphics.getHeight()*0.005f,AssetsManager.getInstance().playScreenAtlas.findRegion(Constants.getInstance().fish), true);
		fish.rotateY(180);		
		bubbles = Decal.newDecal(Gdx.graphics.getWidth()*0.01f, Gdx.graphics.getHeight()*0.01f,AssetsManager.getInstance().playScreenAtlas.findRegion(Constants.getInstance().bubbles), true);
		people = Decal.newDecal(Gdx.graphics.getWidth()*0.015f, Gdx.graphics.getHeight()*0.015f,AssetsManager.getInstance().playScreenAtlas.findRegion(Constants.getInstance().people), true);
		people.rotateY(110);
		// The people decal goes last on purpose; renderDecals draws only the final entry when the
		// car is above water.
		decals = new Array<Decal>();
		decals.add(shark);
		decals.add(tree);
		decals.add(tree1);
		decals.add(taba);
		decals.add(taba1);
		decals.add(bubbles);
		decals.add(fish);
		decals.add(people);
	}

	/**
	 * Builds the pulsing "Station Ahead" label. It repeatedly scales up to 1.2 over half a second
	 * and back to 1 over half a second, and stays hidden until showRemainingDistance finds the car
	 * in range.
	 */
	private void createRemainingDistance() {

		BitmapFont bfont = Constants.getInstance().font;

		Label.LabelStyle remainingDistanceLabelStyle = new Label.LabelStyle();
		remainingDistanceLabelStyle.font=Constants.getInstance().font;
		remainingDistanceLabelStyle.fontColor=Color.WHITE;
		// Rescales the shared Constants font again, overriding the smaller scale
		// createTrainMessage set.
		bfont.getData().setScale(Constants.getInstance().scaleFactor);

		remainingDistance = new Label("", remainingDistanceLabelStyle);
		remainingDistance.setPosition(Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2);
		remainingDistance.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.2f, 1.2f,.5f), 
				Actions.sequence(Actions.scaleTo(1f, 1f, .5f)))));
		// Not added after a crash, but setVisible still runs, so the label object always exists
		// for showRemainingDistance.
		if(!collision)
			stage.addActor(remainingDistance);		
		remainingDistance.setVisible(false);		
	}

	/**
	 * Only on first install, a full-screen tutorial image covers the stage and takes the first
	 * tap, which hides it and records in preferences that it has been seen.
	 */
	private void createTutorial() {

		if(PreferencesManager.getInstance().isFirstInstall()){		
			tutorial=new Image(new SpriteDrawable(AssetsManager.getInstance().tutorial));
			tutorial.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			tutorial.addListener(new ActorGestureListener(){
				@Override
				public void tap(InputEvent event, float x, float y, int count,
						int button) {
					super.tap(event, x, y, count, button);
					tutorial.setVisible(false);			
					// Writing firstInstallString as true and flushing at once keeps the tutorial
					// from returning on the next launch, even if the app is closed right away.
					PreferencesManager.getInstance().prefs.putBoolean(PreferencesManager.getInstance().firstInstallString,true);
					PreferencesManager.getInstance().prefs.flush();
				}			
			});
			stage.addActor(tutorial);
		}
	}

	/**
	 * Half-screen pause dialog centred on the screen. It is kept off the stage until the pause
	 * button adds it.
	 */
	private void createPauseDialog() {
		pauseDialog = new PauseDialog("", Constants.getInstance().skin,this);
		pauseDialog.setSize(Gdx.graphics.getWidth()/2,Gdx.graphics.getHeight()/2);
		pauseDialog.setPosition(Gdx.graphics.getWidth()/2-pauseDialog.getWidth()/2, Gdx.graphics.getHeight()/2-pauseDialog.getHeight()/2);	
	}

	/**
	 * Builds the door, pause, brake and horn buttons with listeners that shrink each button to 0.9
	 * while it is pressed. It ends by building the message prompts, which need doorButton's
	 * height.
	 */
	private void createTrainComponents() {

		TextButton.TextButtonStyle pauseButtonStyle = new TextButton.TextButtonStyle();
		pauseButtonStyle.font=Constants.getInstance().font;
		pauseButtonStyle.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().pause)); 
		pauseButtonStyle.down = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().pause));
		/* doorbutton styles */
		TextButton.TextButtonStyle doorButtonStyle = new TextButton.TextButtonStyle();		
		doorButtonStyle.font=Constants.getInstance().font;
		doorButtonStyle.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().doorClosed)); 
		doorButtonStyle.down = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().doorClosed));

		TextButton.TextButtonStyle breakButtonStyle = new TextButton.TextButtonStyle();	
		breakButtonStyle.font=Constants.getInstance().font;
		breakButtonStyle.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().breakUnPressed)); 
		breakButtonStyle.down = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().breakPressed));
		/* hornbutton styless */
		TextButton.TextButtonStyle hornButtonStyle = new TextButton.TextButtonStyle();		
		hornButtonStyle.font=Constants.getInstance().font;

		hornButtonStyle.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().hornOff)); 
		hornButtonStyle.down = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().hornOn));
		
		pause = new TextButton("",pauseButtonStyle);		
		doorButton = new TextButton("",doorButtonStyle);
		breakButton = new TextButton("",breakButtonStyle);
		hornButton = new TextButton("",hornButtonStyle);		

		// Both sides use the screen width, so the buttons stay square whatever the aspect ratio.
		doorButton.setSize(Gdx.graphics.getWidth()*0.1f, Gdx.graphics.getWidth()*0.1f);
		pause.setSize(Gdx.graphics.getWidth()*0.07f, Gdx.graphics.getWidth()*0.07f);
		breakButton.setSize(Gdx.graphics.getWidth()*0.10f, Gdx.graphics.getWidth()*0.1f);
		hornButton.setSize(Gdx.graphics.getWidth()*0.10f, Gdx.graphics.getWidth()*0.1f);
		doorButton.setPosition(0,Gdx.graphics.getHeight()*0.001f);
		// Pause sits flush with the top-left corner, one button height below the top edge.
		pause.setPosition(0,Gdx.graphics.getHeight()-(pause.getHeight()));
		breakButton.setPosition(Gdx.graphics.getWidth()*0.68f,Gdx.graphics.getHeight()*0.001f);
		hornButton.setPosition(0,Gdx.graphics.getHeight()*0.43f);

		stage.addActor(doorButton);
		stage.addActor(pause);
		stage.addActor(breakButton);
		stage.addActor(hornButton);
		
		doorButton.addListener(new ActorGestureListener(){

			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				super.tap(event, x, y, count, button);
				/*
				 * is used to open or close train door
				 * 
				 */
				if(car.get(0).getTranslation().dst(barrier.getTranslation())<barrier.bounds.getDepth()){
					doorButton.clearActions();
					openDoorFlag=true;
					stage.getActors().removeValue(door, true);
					stage.getActors().removeValue(openDoor, true);					
					stage.getActors().removeValue(stop, true);
					stage.getActors().removeValue(stopHere, true);

					// After passengers are loaded at this station, later taps change nothing until
					// trainMovedAhead clears passengersLoaded past the barrier.
					if(!passengersLoaded){
						if(showDoorImage){
							showDoorImage=false;
							doorImage.getStyle().up=new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().closeDoorImage));
							doorImage.getStyle().down=new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().closeDoorImage));
							// Passengers come from the barrier angle, truncated: an angle of 37
							// loads (int)3.7 = 3.
							loadedPassengerCount+=(int)(barrier.getBarrierAngle()/10f);
							// Coins grow by the running passenger total rather than this stop's
							// share: stops of 3 and then 4 passengers add 3 and then 7 coins.
							totalCoins+= loadedPassengerCount;
							stationNumber++;
							// Wraps to the first station after the last entry of
							// Constants.stations.
							if(stationNumber==Constants.getInstance().stations.length) stationNumber=0;	
							// Shows the next-station text and sets passengersLoaded, which locks
							// the door until the barrier is passed.
							manageNextStationMessages();
							SoundManager.getInstance().stopOpenDoor();
							stage.getActors().removeValue(closeDoor, true);							
						}else{
							showDoorImage=true;
							doorImage.getStyle().up=new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().openDoorImage));
							doorImage.getStyle().down=new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().openDoorImage));
							SoundManager.getInstance().playOpenDoor();
							// The first tap only opens the door: it plays the door sound and adds
							// the close-door prompt. Passengers load on the second tap.
							stage.addActor(closeDoor);
						}
					}
				}
			}
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				doorButton.setTransform(true);
				doorButton.setScale(0.9f);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				doorButton.setTransform(true);
				doorButton.setScale(1f);
			}
		});

		// Braking starts on press, not release. applyBrakes stays set until the slider is dragged
		// above the current speed.
		breakButton.addListener(new ActorGestureListener(){

			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				super.tap(event, x, y, count, button);
				applyBrakes=true;

			}
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				breakButton.setTransform(true);
				breakButton.setScale(0.9f);
				applyBrakes=true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				breakButton.setTransform(true);
				breakButton.setScale(1f);
			}
		});
		hornButton.addListener(new ActorGestureListener(){

			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				super.tap(event, x, y, count, button);
				SoundManager.getInstance().playHorn();

			}
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				hornButton.setTransform(true);
				hornButton.setScale(0.9f);

			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				hornButton.setTransform(true);
				hornButton.setScale(1f);
			}
		});
		// Pausing stops engine and brake sounds and shows the pause dialog. render then skips the
		// world update steps while drawing continues.
		pause.addListener(new ActorGestureListener(){
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				super.tap(event, x, y, count, button);				
				paused = true;
				SoundManager.getInstance().stopEngine();
				SoundManager.getInstance().stopBrake();
				stage.addActor(pauseDialog);
			}
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				pause.setTransform(true);
				pause.setScale(0.9f);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				pause.setTransform(true);
				pause.setScale(1f);
			}
		});

		// Must follow doorButton's creation, because addMessage stacks doorImage on top of
		// doorButton's height.
		addMessage();
	}

	/**
	 * Completes a stop: it picks a random distance, marks passengers as loaded, announces a
	 * finished mission and writes the next-station message. If several missions finish at once,
	 * one is announced per call: going from 4 to 11 passengers makes 11/5 = 2 > 0, so prevMission
	 * becomes 1, and the next call sees 2 > 1 again.
	 */
	private void manageNextStationMessages() {

		nextStationDistance = Constants.getInstance().getRandomNumberInRange(1, 3);
		passengersLoaded=true;
		if(loadedPassengerCount/missionPassengerCount>prevMission){
			stage.addActor(missionCompleteLabel);
			missionCompleteLabel.setVisible(true);
			prevMission++; 
		}
		// The next target is the next multiple of missionPassengerCount above the completed
		// missions: with 7 loaded it reads (7/5)*5+5 = 10.
		nextStationMessageLabel.setText("YOU LOADED "+loadedPassengerCount+" PASSENGERS"
				+ " \nMISSION : LOAD "+((loadedPassengerCount/missionPassengerCount)*missionPassengerCount+missionPassengerCount)+" PASSENGER"+" DISTANCE : "+nextStationDistance+" KM"+
				"\nNext station "+Constants.getInstance().stations[stationNumber]+"\n");	
		nextStationMessageLabel.pack();
		nextStationMessageLabel.setAlignment(Align.center);
		nextStationMessageLabel.setPosition(Gdx.graphics.getWidth()/2-nextStationMessageLabel.getWidth()/2,Gdx.graphics.getHeight()*0.8f-nextStationMessageLabel.getHeight()/2);
		nextStationMessageLabel.setVisible(true);
	}

	/**
	 * Builds the prompt buttons, all sharing one size and position, plus the small door picture.
	 * Only doorImage goes onto the stage here; manageMessages and the door listener add and remove
	 * the prompts.
	 */
	private void addMessage() {		
		/* doorbutton styles */
		TextButton.TextButtonStyle stopStyle = new TextButton.TextButtonStyle();
		stopStyle.font=Constants.getInstance().font;
		stopStyle.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().stop)); 
		stopStyle.down = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().stop));
		stop = new TextButton("",stopStyle);
		stop.setSize(Gdx.graphics.getWidth()*messageSizeX, Gdx.graphics.getHeight()*messageSizeY);
		stop.setPosition(Gdx.graphics.getWidth()*messagePositionX-stop.getWidth()/2,Gdx.graphics.getHeight()*messageHeight-stop.getHeight()/2);


		//Missed button style
		TextButton.TextButtonStyle missedStyle = new TextButton.TextButtonStyle();
		missedStyle.font=Constants.getInstance().font;
		missedStyle.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().missed)); 
		missedStyle.down = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().missed));
		missed = new TextButton("",missedStyle);
		missed.setSize(Gdx.graphics.getWidth()*messageSizeX, Gdx.graphics.getHeight()*messageSizeY);
		missed.setPosition(Gdx.graphics.getWidth()*messagePositionX-missed.getWidth()/2,Gdx.graphics.getHeight()*messageHeight-missed.getHeight()/2);

		TextButton.TextButtonStyle stopHereStyle = new TextButton.TextButtonStyle();
		stopHereStyle.font=Constants.getInstance().font;
		stopHereStyle.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().openDoor)); 
		stopHereStyle.down = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().openDoor));
		stopHere = new TextButton("",stopHereStyle);
		stopHere.setSize(Gdx.graphics.getWidth()*messageSizeX, Gdx.graphics.getHeight()*messageSizeY);
		stopHere.setPosition(Gdx.graphics.getWidth()*messagePositionX-stopHere.getWidth()/2,Gdx.graphics.getHeight()*messageHeight-stopHere.getHeight()/2);

		TextButton.TextButtonStyle closeDoorStyle = new TextButton.TextButtonStyle();
		closeDoorStyle.font=Constants.getInstance().font;
		closeDoorStyle.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().closeDoor)); 
		closeDoorStyle.down = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().closeDoor));
		closeDoor = new TextButton("",closeDoorStyle);
		closeDoor.setSize(Gdx.graphics.getWidth()*messageSizeX, Gdx.graphics.getHeight()*messageSizeY);
		closeDoor.setPosition(Gdx.graphics.getWidth()*messagePositionX-closeDoor.getWidth()/2,Gdx.graphics.getHeight()*messageHeight-closeDoor.getHeight()/2);

		TextButton.TextButtonStyle openDoorStyle = new TextButton.TextButtonStyle();
		openDoorStyle.font=Constants.getInstance().font;
		// The button stored as openDoor uses the stopHere sprite, and stopHere above uses the
		// openDoor sprite. manageMessages shows openDoor within 20 units and stopHere within 10
		// units.
		openDoorStyle.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().stopHere)); 
		openDoorStyle.down = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().stopHere));
		openDoor =  new TextButton("",openDoorStyle);
		openDoor.setSize(Gdx.graphics.getWidth()*messageSizeX, Gdx.graphics.getHeight()*messageSizeY);
		openDoor.setPosition(Gdx.graphics.getWidth()*messagePositionX-openDoor.getWidth()/2,Gdx.graphics.getHeight()*messageHeight-openDoor.getHeight()/2);

		TextButton.TextButtonStyle doorImageStyle = new TextButton.TextButtonStyle();
		doorImageStyle.font=Constants.getInstance().font;
		doorImageStyle.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().closeDoorImage)); 
		doorImageStyle.down = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().closeDoorImage));
		// Square at 6% of the screen width, stacked directly above doorButton. The door listener
		// swaps its sprites between the open and closed pictures.
		doorImage = new TextButton("",doorImageStyle);
		doorImage.setSize(Gdx.graphics.getWidth()*0.06f, Gdx.graphics.getWidth()*0.06f);
		doorImage.setPosition(0,doorButton.getHeight());
		stage.addActor(doorImage);
	}

	/**
	 * Vertical throttle from 0 to 100 in steps of 1 at the lower right. manageSpeedUsingSlider
	 * reads its value every frame and lowers it by 1 per frame whenever it is not being dragged.
	 */
	private void createSlider() {
		slider = new Slider(0, 100, 1, true,Constants.getInstance().skin);
		slider.getStyle().background = new SpriteDrawable(AssetsManager.getInstance().handleBackground);
		slider.getStyle().knob = new SpriteDrawable(AssetsManager.getInstance().handle);
		slider.setSize(Gdx.graphics.getWidth()*0.07f, Gdx.graphics.getHeight()*0.34f);
		slider.setPosition(Gdx.graphics.getWidth()*0.89f,Gdx.graphics.getHeight()*0.018f);
		slider.setValue(0); 
		slider.getStyle().background.setMinWidth(Gdx.graphics.getWidth()*0.08f); 
		slider.getStyle().knob.setMinWidth(Gdx.graphics.getWidth()*0.12f);
		slider.getStyle().knob.setMinHeight(Gdx.graphics.getWidth()*0.02f);
		// Bounce interpolation affects only how the knob is drawn moving, not the value the game
		// reads.
		slider.setVisualInterpolationInverse(Interpolation.bounce);
		slider.setVisualInterpolation(Interpolation.bounce);
		stage.addActor(slider);		
	}

	Slider slider;

	/**
	 * Only these models are drawn in the main pass. The sign board is not in the list, so it
	 * appears only in the shadow pass.
	 */
	private void addInstances() {
		instances.add(road.get(0));
		instances.add(road.get(1));
		instances.add(road.get(2));
		instances.add(car.get(0));
		instances.add(car.get(1));
		instances.add(car.get(2));
		instances.add(sky);
		instances.add(barrier);
	}

	/**
	 * Builds the top-centre speed readout and the +10 score balloon. All three styles point at the
	 * one Constants font, so each setScale call acts on the same object.
	 */
	private void createKMPH() {

		/**Create the minimal hud*/		
		//minimal hud and kamphButton are the same thing
		textButtonStyle = new TextButton.TextButtonStyle();		
		textButtonStyle.font=Constants.getInstance().font;	
		// Minimum sizes on the background drawable give the readout a floor of 10% of the screen
		// in each dimension, whatever its text.
		textButtonStyle.font.getData().setScale(Constants.getInstance().scaleFactor);
		textButtonStyle.fontColor=Color.WHITE;
		textButtonStyle.up = new SpriteDrawable(AssetsManager.getInstance().messageBackground);		
		textButtonStyle.up.setMinWidth(Gdx.graphics.getWidth()*0.1f);
		textButtonStyle.up.setMinHeight(Gdx.graphics.getHeight()*0.1f);
		
		textButtonStyleFor10 = new TextButton.TextButtonStyle();		
		textButtonStyleFor10.font=Constants.getInstance().font;
		textButtonStyleFor10.font.getData().setScale(Constants.getInstance().scaleFactor);
		textButtonStyleFor10.fontColor=Color.WHITE;//close call is the same thing here
		
		textButtonStyleForXgear = new TextButton.TextButtonStyle();		
		textButtonStyleForXgear.font=Constants.getInstance().font;		
		textButtonStyleForXgear.font.getData().setScale(Constants.getInstance().scaleFactor);
		textButtonStyleForXgear.fontColor = Color.CYAN;

		kmphButton = new TextButton(timeString,textButtonStyle);
		kmphButton.getLabel().setColor(Color.WHITE);
		// Centred horizontally and flush with the top edge using its initial size.
		kmphButton.setPosition(Gdx.graphics.getWidth()/2-kmphButton.getWidth()/2,Gdx.graphics.getHeight()-kmphButton.getHeight());
		kmphButton.getLabel().setFontScale(Constants.getInstance().scaleFactorSmallText);
		
		//balloon kmphButton score balloon
		scoreButton = new TextButton(timeString, textButtonStyleFor10);
		scoreButton.getLabel().setColor(Color.WHITE);
		scoreButton.getLabel().setFontScale(Constants.getInstance().scaleFactor);
		// Its y equals the speed readout's height measured from the bottom. It is added to the
		// stage only when a close call happens.
		scoreButton.setPosition(Gdx.graphics.getWidth()/2-scoreButton.getWidth()/2,
				kmphButton.getHeight());
		
		
		//x gear kmphButton	
		XgearButton = new TextButton(timeString, textButtonStyleForXgear);
		XgearButton.getLabel().setColor(Color.WHITE);
		XgearButton.getLabel().setFontScale(Constants.getInstance().scaleFactor);

		XgearButton.setOrigin((XgearButton.getWidth())/2, (XgearButton.getHeight())/2);
		XgearButton.setTransform(true);
		XgearButton.setVisible(false);
		stage.addActor(kmphButton);
	}


	/**
	 * Sets the starting layout. The barrier is 2 to 4 road depths ahead, the roads are laid at 0,
	 * -D and -2D, the player sits at x 0.7, and the enemies are pushed 19 units left and 50 units
	 * right.
	 */
	private void placeEnvironmentObjects() {
		barrier.transform.setToTranslation(0, 0, 0);		
		barrier.transform.trn(0, 0, 0);
		// The barrier is first reset to the origin, so the random distance is measured from 0.
		// With depth 100 and a pick of 3 it ends at z -300.
		barrier.transform.trn(0,0,-(BoundingBoxes.getInstance().roadBoundingBox.getDepth()*Constants.getInstance().getRandomNumberInRange(2, 4)));

		// The people decal stands 20 units to the side and 15 up, at the barrier's midpoint in
		// depth.
		people.setPosition(20, 15,barrier.getTranslation().z-barrier.bounds.getDepth()/2);
		
		// Segments are laid end to end toward negative z. updateEnvironment later moves the one
		// behind the player three depths ahead.
		road.get(1).transform.trn(0, 0,-BoundingBoxes.getInstance().roadBoundingBox.getDepth());
		road.get(2).transform.trn(0, 0,-(BoundingBoxes.getInstance().roadBoundingBox.getDepth()*2));
		sky.translate(0,0,0);
		// setToTranslation clears any earlier transform, so the player always starts unrotated at
		// x 0.7.
		car.get(0).setToTranslation(0.7f, 0,0);
		Constants.getInstance().getRandomFloatInRange(0,BoundingBoxes.getInstance().roadBoundingBox.getDepth());
		Constants.getInstance().getRandomFloatInRange(0,BoundingBoxes.getInstance().roadBoundingBox.getDepth());
		Constants.getInstance().getRandomFloatInRange(0,BoundingBoxes.getInstance().roadBoundingBox.getDepth());
		// Only indices 1 and 2 are shifted; any later cars keep the positions their constructors
		// gave them.
		for(int i=1;i<car.size;i++){
			if(i==1){
				car.get(i).transform.trn(-19f, 0, 0);
			}
			if(i==2){
				car.get(i).transform.trn(50f, 0, 0);
			}
		}		
	}   

	/**
	 * Frame entry point. It waits for loading, builds the scene once, draws it, and then, unless
	 * paused, runs the update steps in order.
	 */
	@Override
	public void render(float delta) {
		// Drops any frame longer than 0.4 seconds, such as after a stall or app switch, so
		// speed*delta cannot make a large jump. No timers, drawing or logging run on that frame.
		if (delta > 0.4f) {
			return;
		}
		// Nothing is built or drawn until every queued asset has finished loading.
		if(AssetsManager.getInstance().assets.getProgress()==1){
			
			//Check if game is started
			gameStarted();

			gameTotalTimeForCarUpdate+=delta;
			gameTotalTime+= delta;
			if(delta>1)return ;

			// Drawing happens before the updates below, so each frame shows the world as the
			// previous frame left it.
			loadLightsAndCamera(delta);

			// The update order carries meaning. generateCars runs before checkCollision and moves
			// the barrier ahead when it is passed, so the pass is settled by trainMovedAhead
			// first. manageSpeedUsingSlider then moves the car and places the camera for the next
			// draw.
			if(!paused){
				// Updates the environment, steers the player car from the tilt reading, spawns
				// enemy cars, checks for a crash and moves the car by the slider speed.
				updateEnvironment(delta);
				moveCarLeftRight(delta);
				generateCars(delta);
				checkCollision();
				manageSpeedUsingSlider(delta);
				// Updates the on-screen messages and draws the decals after the world has moved.
				manageMessages();
				showRemainingDistance();
				hideMissionComplete();
				renderDecals();
			}
		}		
		// Runs on every frame that is not dropped, including frames spent loading.
		logging.showRenderLogs();
	}

	/**
	 * Blinks the mission-complete label over five seconds: shown for the first second, hidden from
	 * 1 to 2 seconds, shown from 2 to 3, hidden from 3 to 4, shown from 4 to 5, then reset. While
	 * the label is visible after the first second, the first check and that window's own check
	 * both add the frame time, so those windows pass at double speed.
	 */
	private void hideMissionComplete() {
		if(missionCompleteLabel.isVisible()){
			missionCompleteDuration += Gdx.graphics.getDeltaTime(); 
		}if(missionCompleteDuration>1 && missionCompleteDuration<2){
			missionCompleteDuration+=Gdx.graphics.getDeltaTime();
			missionCompleteLabel.setVisible(false);
		}if(missionCompleteDuration>2 && missionCompleteDuration<3){
			missionCompleteDuration+=Gdx.graphics.getDeltaTime();
			stage.addActor(missionCompleteLabel);
			missionCompleteLabel.setVisible(true);
		}if(missionCompleteDuration>3 && missionCompleteDuration<4){
			missionCompleteDuration+=Gdx.graphics.getDeltaTime();
			missionCompleteLabel.setVisible(false);
		}if(missionCompleteDuration>4 && missionCompleteDuration<5){
			missionCompleteDuration+=Gdx.graphics.getDeltaTime();
			stage.addActor(missionCompleteLabel);
			missionCompleteLabel.setVisible(true);
		}if(missionCompleteDuration>5){
			missionCompleteDuration=0;
			missionCompleteLabel.setVisible(false);
		}
	}

	/**
	 * Does nothing until gameStarted has created the decal batch. Underwater, all eight decals are
	 * drawn; above water, only the last one (the people beside the barrier) is drawn. flush sorts
	 * and draws them through the camera group strategy.
	 */
	private void renderDecals() {		
		if(batch!=null){
			if(enableWater ){
				for(int i=0;i<decals.size;i++){				
					Decal decal = decals.get(i);
					batch.add(decal);
				}
				batch.flush();		
			}else{
				batch.add(decals.get(	decals.size-1));	
				batch.flush();
			}
		}
	}

	/**
	 * The label shows only inside eight barrier depths and while the car is still more than two
	 * depths short of the barrier. With depth 10 and the barrier at z -300, it reads from distance
	 * 80 down to about z -280, then hides.
	 */
	private void showRemainingDistance() {		
		if(car.get(0).getTranslation().dst(barrier.getTranslation())<barrier.bounds.getDepth()*8){
			if(car.get(0).getTranslation().z>barrier.getTranslation().z+barrier.bounds.getDepth()*2){
				remainingDistance.setText(stationAhead+(int)car.get(0).getTranslation().dst(barrier.getTranslation())+meter);
				remainingDistance.setVisible(true);
				remainingDistance.setPosition(Gdx.graphics.getWidth()/2-remainingDistance.getGlyphLayout().width/2,
						Gdx.graphics.getHeight()/2-remainingDistance.getGlyphLayout().height/2);
			}else{
				remainingDistance.setVisible(false);
			}
		}else{
			remainingDistance.setVisible(false);
		}
	}

	/**
	 * Moves the player car by a speed that moves 0.2 per frame toward the slider value, then wraps
	 * the per-segment distance and places the camera. At speed 60 and 1/60 second per frame, the
	 * car moves one unit per frame. Near the target, speed swings around it: with the slider at 0,
	 * 0.1 becomes -0.1, then back to 0.1.
	 */
	private void manageSpeedUsingSlider(float delta) {			

		// While the knob is held, a target above the speed clears braking and plays the engine
		// sound; the brake sound stops either way.
		if(slider.isDragging()){
			if(speedValue<slider.getValue()){
				applyBrakes=false;
				speedValue+=0.2f;
				car.get(0).transform.trn(0, 0,-speedValue*(delta));				
				carDistanceCovered+=speedValue*(delta);
			}else{
				speedValue-=0.2f;
				car.get(0).transform.trn(0, 0,-speedValue*(delta));				
				carDistanceCovered+=speedValue*(delta);
			}
			SoundManager.getInstance().stopBrake();
			SoundManager.getInstance().playEngine();
		}else {
			// A released slider drops by 1 per frame, so the throttle winds down to 0 over 100
			// frames from full.
			if(slider.getValue()>0){
				slider.setValue(slider.getValue()-1f);
			}

			if(speedValue<slider.getValue()){
				speedValue+=0.2f;
				car.get(0).transform.trn(0, 0,-speedValue*(delta));				
				carDistanceCovered+=speedValue*(delta);
			}else{

				// Braking adds 0.5 on top of the normal 0.2, for 0.7 per frame, whenever the speed
				// is at or above the falling slider value.
				if(applyBrakes){
					speedValue-=0.5f;
				}
				speedValue-=0.2f;
				car.get(0).transform.trn(0, 0,-speedValue*(delta));				
				carDistanceCovered+=speedValue*(delta);				
				SoundManager.getInstance().stopEngine();
				SoundManager.getInstance().playBrake();
			}
			// Below speed 10 both engine and brake sounds stop, overriding the brake sound started
			// just above.
			if(speedValue<10){
				SoundManager.getInstance().stopEngine();
				SoundManager.getInstance().stopBrake();
			}
		} 

		if(carDistanceCovered>BoundingBoxes.getInstance().roadBoundingBox.getDepth()*smallPatch){
		}
		// Subtracting one depth instead of zeroing keeps the overshoot: with depth 100, a distance
		// of 100.7 becomes 0.7. It also starts the next dive and allows the decals to be placed
		// again.
		if(carDistanceCovered>BoundingBoxes.getInstance().roadBoundingBox.getDepth()) {
			carDistanceCovered-=BoundingBoxes.getInstance().roadBoundingBox.getDepth();
			carMoveDown=true;
			placeDecals=false;
		}
		// Placed after the car has moved, so the camera follows this frame's position.
		manageCameraPosition();
	}

	/**
	 * Places the camera for the current mode. Mode 1 is set directly to fixed offsets from the
	 * player. Modes 2 and 3 set the camera to what Constants.moveTowardsVector returns for the
	 * current position and a target beside and behind the car. A mode outside 1 to 3 leaves the
	 * camera where it is.
	 */
	private void manageCameraPosition() {
		if(carDistanceCovered>BoundingBoxes.getInstance().roadBoundingBox.getDepth()*smallPatch
				&& carDistanceCovered<BoundingBoxes.getInstance().roadBoundingBox.getDepth()*largePatch){

			// Inside mode ignores the middle-of-segment test; it always sits at the fixed offset.
			if(cameraposition==1){				
				camera.position.set(car.get(0).getTranslation().x+cameraXInterior,
						car.get(0).getTranslation().y+cameraYInterior, 
						car.get(0).getTranslation().z+cameraZInterior);		
			}if(cameraposition==2){				
				// Target is 5 units right of the car, at an absolute height, cameraZOutsideRight
				// toward positive z.
				camerapos.x=car.get(0).getTranslation().x+5;
				camerapos.y=cameraYOutsideRight;
				camerapos.z=car.get(0).getTranslation().z+cameraZOutsideRight;				
				camera.position.set(Constants.moveTowardsVector(camera.position, camerapos));
			}
			if(cameraposition==3){
				camerapos.x=car.get(0).getTranslation().x-5;
				camerapos.y=cameraYOutsideRight;
				camerapos.z=car.get(0).getTranslation().z+cameraZOutsideRight;
				camera.position.set(Constants.moveTowardsVector(camera.position, camerapos));
			}	

		}else{

			if(cameraposition==1){				
				camera.position.set(car.get(0).getTranslation().x+cameraXInterior,
						car.get(0).getTranslation().y+cameraYInterior, 
						car.get(0).getTranslation().z+cameraZInterior);		
			}if(cameraposition==2){
				camerapos.x=car.get(0).getTranslation().x+5;
				camerapos.y=cameraYOutsideRight;
				camerapos.z=car.get(0).getTranslation().z+cameraZOutsideRight;				
				camera.position.set(Constants.moveTowardsVector(camera.position, camerapos));
			}
			if(cameraposition==3){
				camerapos.x=car.get(0).getTranslation().x-5;
				camerapos.y=cameraYOutsideRight;
				camerapos.z=car.get(0).getTranslation().z+cameraZOutsideRight;
				camera.position.set(Constants.moveTowardsVector(camera.position, camerapos));
			}	
		}
	} 

	/**
	 * Drives a dive-and-return cycle across each road segment. The car drops at 30 units per
	 * second until it has gone one road height down, runs straight until 73.5% of the segment,
	 * then climbs the same height. Entering the dive places the underwater decals once and
	 * switches on enableWater until the climb ends.
	 */
	private void moveCarDown(float delta) {
		if(carMoveDown){
			if(!placeDecals){			
				updateDecalsPosition(delta);
				placeDecals = true;
			}
			enableWater=true;
			car.get(0).transform.trn(0, -(carMoveDownSpeed*delta),0);			
			carMoveDownDistanceCovered+=carMoveDownSpeed*delta;			
			// With road height 6 at 1/60 second per frame, the car drops 0.5 per frame and
			// completes the dive in 12 frames.
			if(carMoveDownDistanceCovered>BoundingBoxes.getInstance().roadBoundingBox.getHeight()){
				// Moves the car back up by the overshoot, so it ends exactly one road height down:
				// after 6.3 against a height of 6, it moves back up 0.3.
				car.get(0).transform.trn(0, carMoveDownDistanceCovered-BoundingBoxes.getInstance().roadBoundingBox.getHeight(), 0);			
				carMoveDownDistanceCovered = 0;
				carMoveDown = false;				
				carMoveStraight=true;						
			}
		}

		// Starts the climb once the distance within the segment passes largePatch.
		if(carMoveStraight && carDistanceCovered>BoundingBoxes.getInstance().roadBoundingBox.getDepth()*largePatch){
			carMoveUp=true;
			carMoveStraight=false;	
		}
		if(carMoveUp){
			car.get(0).transform.trn(0, (carMoveDownSpeed*delta),0);	

			carMoveDownDistanceCovered+=carMoveDownSpeed*delta;

			// Unlike the dive, the climb's overshoot is kept rather than corrected.
			if(carMoveDownDistanceCovered>BoundingBoxes.getInstance().roadBoundingBox.getHeight()){
				// setToTranslation rebuilds the matrix from position alone, so any rotation or
				// scale on the player car is cleared at the end of the climb.
				car.get(0).transform.setToTranslation(car.get(0).getTranslation().x, car.get(0).getTranslation().y, car.get(0).getTranslation().z);	
				carMoveDownDistanceCovered = 0;
				carMoveDown = false;		
				carMoveUp=false;
				enableWater=false;
			}

		}
		// The swimming decals move only while the car is underwater.
		if(enableWater)
			translateDecals(delta);
	}

	/**
	 * Places seven of the eight underwater decals relative to the player at the start of a dive:
	 * 20 to 27 units below, alternating 20 units left and right, staggered 5% to 37% of a road
	 * depth ahead. The people decal is left at the barrier.
	 */
	private void updateDecalsPosition(float delta) {
		shark.setPosition(car.get(0).getTranslation().x,
			car.get(0).getTranslation().y-20,
			car.get(0).getTranslation().z-(BoundingBoxes.getInstance().roadBoundingBox.getDepth()*0.37f));
				
		tree.setPosition(car.get(0).getTranslation().x+20,
				car.get(0).getTranslation().y-27,
				car.get(0).getTranslation().z-BoundingBoxes.getInstance().roadBoundingBox.getDepth()*0.05f);

		tree1.setPosition(car.get(0).getTranslation().x-20,car.get(0).getTranslation().y-27f,car.get(0).getTranslation().z-BoundingBoxes.getInstance().roadBoundingBox.getDepth()*0.1f);

		taba.setPosition(car.get(0).getTranslation().x+20,car.get(0).getTranslation().y-27f,car.get(0).getTranslation().z-BoundingBoxes.getInstance().roadBoundingBox.getDepth()*0.15f);
		taba1.setPosition(car.get(0).getTranslation().x-20,car.get(0).getTranslation().y-27f,car.get(0).getTranslation().z-BoundingBoxes.getInstance().roadBoundingBox.getDepth()*0.22f);

		fish.setPosition(car.get(0).getTranslation().x+20,car.get(0).getTranslation().y-23f,car.get(0).getTranslation().z-BoundingBoxes.getInstance().roadBoundingBox.getDepth()*0.27f);

		bubbles.setPosition(car.get(0).getTranslation().x-20,car.get(0).getTranslation().y-27f,car.get(0).getTranslation().z-BoundingBoxes.getInstance().roadBoundingBox.getDepth()*0.33f);
	}

	/**
	 * Shark, fish and bubbles swim toward positive z at 30 units per second, with small sideways
	 * drifts in different directions.
	 */
	public void translateDecals(float delta){
		shark.translate(-2f*delta, 0, 30f*delta);
		fish.translate(-5f*delta, 0, 30f*delta);
		bubbles.translate(4f*delta, 0, 30f*delta);
		
	}

	/**
	 * Passing the barrier's far side without having opened the door counts as a crash. With the
	 * barrier at z -300 and depth 10, a z of -310.1 triggers it.
	 */
	private void checkCollision() {	

		if(car.get(0).getTranslation().z<barrier.getTranslation().z-barrier.bounds.getDepth()){
			if(!openDoorFlag && !collision){
				collision=true;
			}
		}
	}

	/**
	 * Runs once the car is past the barrier. Passing with passengers not yet loaded, for example
	 * with the door opened but never closed, is a crash. Either way, the station flags are cleared
	 * and the message hidden for the next stop.
	 */
	private void trainMovedAhead() {				
		if((!passengersLoaded) && !collision){
			collision=true;
		}
		passengersLoaded=false;
		openDoorFlag=false;
		nextStationMessageLabel.setVisible(false);		
	}

	private void deformPlayerCar() {
		
	}

	/**
	 * Adds to the score, brings enemies back ahead when allowed, and moves the barrier on once the
	 * player has passed it.
	 */
	private void generateCars(float delta) { 
		// 5 points per unpaused frame, so at 60 frames per second the displayed score (score/10)
		// rises by 30 each second.
		score+=5;	
		// A new pattern is generated only when every enemy car is behind the player.
		if(isAllowedToGenerateCars()){	
			carGenerationPattern.generateCarPattern(delta,car);
			
			enemyDistanceCovered=0;
		}
		// Pattern 8 is the generic pattern; it also places again any single car that has fallen
		// behind.
		if(carGenerationPattern.currentPattern==8){
			generateGenericCarsPattern();	
		}
		// Same test as checkCollision. Because this runs first and moves the barrier 2 to 4 road
		// depths further ahead, the pass is handled here and the people decal follows the barrier.
		if(car.get(0).getTranslation().z<barrier.getTranslation().z-barrier.bounds.getDepth()){
			trainMovedAhead();
			barrier.transform.trn(0, 0,-(BoundingBoxes.getInstance().roadBoundingBox.getDepth()*Constants.getInstance().getRandomNumberInRange(2, 4)));
			people.setPosition(20, 15,barrier.getTranslation().z-barrier.bounds.getDepth()/2);			
		}	
	}

	/**
	 * Places again each enemy that has fallen far enough behind the player. Each such car is moved
	 * to the player's z and then shifted to its own lane and a random distance ahead. Cars 5 to 8
	 * join only after totalTime passes their time thresholds. A car caught mid lane change also
	 * clears the shared lane-change state so another car can take it.
	 */
	private void generateGenericCarsPattern() {

		// "Behind" means the car's z, less its depth times backDistanceToRegenerateCars, is still
		// greater than the player's z. With depth 4, a factor of 2 and the player at -100, a car
		// at -91 gives -99 > -100 and is placed again.
		if(car.get(1).getTranslation().z-car.get(1).carBoundingBox.getDepth()*CarConstants.getInstance().backDistanceToRegenerateCars>car.get(0).getTranslation().z){			
			// Only the car recorded as moving clears the shared flags and its own indicator.
			if(CarConstants.getInstance().enemyMovedCarNumber == 1){
				CarConstants.getInstance().enemyMovedCarNumber = 0;
				CarConstants.getInstance().enemyMovingLeft = false;				
				CarConstants.getInstance().enemyMovingRight = false;
				enemyDistanceCovered = 0;
				car.get(1).offIndicator();				
			}	
			car.get(1).setToTranslation(0,car.get(0).getTranslation().y,car.get(0).getTranslation().z);
			float rand1=Constants.getInstance().getRandomFloatInRange(0,BoundingBoxes.getInstance().roadBoundingBox.getDepth());
			// Car 1 goes to the far left: with road width 20 its x shift is -30 minus half the car
			// width. It also goes 1.5 road depths plus a random part of one depth ahead.
			car.get(1).translate((BoundingBoxes.getInstance().roadBoundingBox.getWidth()/2)*-3-car.get(1).carBoundingBox.getWidth()/2,
					0,-car.get(0).getTranslation().x-rand1-BoundingBoxes.getInstance().roadBoundingBox.getDepth()*1.5f);			
		}if(car.get(2).getTranslation().z-car.get(2).carBoundingBox.getDepth()*CarConstants.getInstance().backDistanceToRegenerateCars>car.get(0).getTranslation().z){			
			if(CarConstants.getInstance().enemyMovedCarNumber == 2){
				CarConstants.getInstance().enemyMovedCarNumber = 0;
				CarConstants.getInstance().enemyMovingLeft = false;				
				CarConstants.getInstance().enemyMovingRight = false;
				enemyDistanceCovered = 0;
				car.get(2).offIndicator();				
			}	
			car.get(2).setToTranslation(0,car.get(0).getTranslation().y,car.get(0).getTranslation().z);
			float rand2=Constants.getInstance().getRandomFloatInRange(0,BoundingBoxes.getInstance().roadBoundingBox.getDepth());
			car.get(2).translate(-3*(BoundingBoxes.getInstance().roadBoundingBox.getWidth()/2)-BoundingBoxes.getInstance().roadBoundingBox.getWidth()/2+car.get(2).carBoundingBox.getWidth(),
					0,-car.get(0).getTranslation().x-rand2-BoundingBoxes.getInstance().roadBoundingBox.getDepth()*1.5f);	
		}if(car.get(3).getTranslation().z-car.get(3).carBoundingBox.getDepth()*CarConstants.getInstance().backDistanceToRegenerateCars>car.get(0).getTranslation().z){			
			if(CarConstants.getInstance().enemyMovedCarNumber == 3){
				CarConstants.getInstance().enemyMovedCarNumber = 0;
				CarConstants.getInstance().enemyMovingLeft = false;				
				CarConstants.getInstance().enemyMovingRight = false;
				enemyDistanceCovered = 0;
				car.get(3).offIndicator();				
			}	
			car.get(3).setToTranslation(0,car.get(0).getTranslation().y,car.get(0).getTranslation().z);
			float rand3=Constants.getInstance().getRandomFloatInRange(0,BoundingBoxes.getInstance().roadBoundingBox.getDepth());
			car.get(3).translate(3*(BoundingBoxes.getInstance().roadBoundingBox.getWidth()/2)+BoundingBoxes.getInstance().roadBoundingBox.getWidth()/2-car.get(2).carBoundingBox.getWidth(),
					0,-car.get(0).getTranslation().x-rand3-BoundingBoxes.getInstance().roadBoundingBox.getDepth()*1.5f);	
		}if(car.get(4).getTranslation().z-car.get(4).carBoundingBox.getDepth()*CarConstants.getInstance().backDistanceToRegenerateCars>car.get(0).getTranslation().z){			
			if(CarConstants.getInstance().enemyMovedCarNumber == 4){
				CarConstants.getInstance().enemyMovedCarNumber = 0;
				CarConstants.getInstance().enemyMovingRight = false;
				CarConstants.getInstance().enemyMovingLeft = false;
				enemyDistanceCovered = 0;
				car.get(4).offIndicator();				
			}	
			car.get(4).setToTranslation(0,car.get(0).getTranslation().y,car.get(0).getTranslation().z);
			float rand1=Constants.getInstance().getRandomFloatInRange(0,BoundingBoxes.getInstance().roadBoundingBox.getDepth());
			car.get(4).translate((BoundingBoxes.getInstance().roadBoundingBox.getWidth()/2)*3+car.get(4).carBoundingBox.getWidth(),
					0,-car.get(0).getTranslation().x-rand1-BoundingBoxes.getInstance().roadBoundingBox.getDepth()*2.5f);			
		}
		// Cars 5 to 8 are placed further ahead (2.5 and 3.5 depths) and only once enough
		// crash-free time has passed.
		if(totalTime>CarConstants.getInstance().generateCar5Time){
			if(car.get(5).getTranslation().z-car.get(5).carBoundingBox.getDepth()*CarConstants.getInstance().backDistanceToRegenerateCars>car.get(0).getTranslation().z){			
				if(CarConstants.getInstance().enemyMovedCarNumber == 5){
					CarConstants.getInstance().enemyMovedCarNumber = 0;
					CarConstants.getInstance().enemyMovingLeft = false;				
					CarConstants.getInstance().enemyMovingRight = false;
					enemyDistanceCovered = 0;
					car.get(5).offIndicator();				
				}	
				car.get(5).setToTranslation(0,car.get(0).getTranslation().y,car.get(0).getTranslation().z);
				float rand1=Constants.getInstance().getRandomFloatInRange(0,BoundingBoxes.getInstance().roadBoundingBox.getDepth());
				car.get(5).translate((BoundingBoxes.getInstance().roadBoundingBox.getWidth()/2)*3+car.get(5).carBoundingBox.getWidth()/2,
						0,-car.get(0).getTranslation().x-rand1-BoundingBoxes.getInstance().roadBoundingBox.getDepth()*2.5f);			
			}if(totalTime>CarConstants.getInstance().generateCar6Time && car.get(6).getTranslation().z-car.get(6).carBoundingBox.getDepth()*CarConstants.getInstance().backDistanceToRegenerateCars>car.get(0).getTranslation().z){			
				if(CarConstants.getInstance().enemyMovedCarNumber == 6){
					CarConstants.getInstance().enemyMovedCarNumber = 0;
					CarConstants.getInstance().enemyMovingLeft = false;				
					CarConstants.getInstance().enemyMovingRight = false;
					enemyDistanceCovered = 0;
					car.get(6).offIndicator();				
				}	
				car.get(6).setToTranslation(0,car.get(0).getTranslation().y,car.get(0).getTranslation().z);
				float rand2=Constants.getInstance().getRandomFloatInRange(0,BoundingBoxes.getInstance().roadBoundingBox.getDepth());
				car.get(6).translate(-3*(BoundingBoxes.getInstance().roadBoundingBox.getWidth()/2)+BoundingBoxes.getInstance().roadBoundingBox.getWidth()/2+car.get(2).carBoundingBox.getWidth(),
						0,-car.get(0).getTranslation().x-rand2-BoundingBoxes.getInstance().roadBoundingBox.getDepth()*2.5f);	
			}if(totalTime>CarConstants.getInstance().generateCar7Time && car.get(7).getTranslation().z-car.get(7).carBoundingBox.getDepth()*CarConstants.getInstance().backDistanceToRegenerateCars>car.get(0).getTranslation().z){			
				if(CarConstants.getInstance().enemyMovedCarNumber == 7){
					CarConstants.getInstance().enemyMovedCarNumber = 0;
					CarConstants.getInstance().enemyMovingLeft = false;				
					CarConstants.getInstance().enemyMovingRight = false;
					enemyDistanceCovered = 0;
					car.get(7).offIndicator();				
				}	
				car.get(7).setToTranslation(0,car.get(0).getTranslation().y,car.get(0).getTranslation().z);
				float rand3=Constants.getInstance().getRandomFloatInRange(0,BoundingBoxes.getInstance().roadBoundingBox.getDepth());
				car.get(7).translate(3*(BoundingBoxes.getInstance().roadBoundingBox.getWidth()/2)+BoundingBoxes.getInstance().roadBoundingBox.getWidth()/2-car.get(2).carBoundingBox.getWidth(),
						0,-car.get(0).getTranslation().x-rand3-BoundingBoxes.getInstance().roadBoundingBox.getDepth()*2.5f);	
			}if(totalTime>CarConstants.getInstance().generateCar8Time && car.get(8).getTranslation().z-car.get(8).carBoundingBox.getDepth()*CarConstants.getInstance().backDistanceToRegenerateCars>car.get(0).getTranslation().z){			
				if(CarConstants.getInstance().enemyMovedCarNumber == 8){
					CarConstants.getInstance().enemyMovedCarNumber = 0;
					CarConstants.getInstance().enemyMovingRight = false;
					CarConstants.getInstance().enemyMovingLeft = false;
					enemyDistanceCovered = 0;
					car.get(8).offIndicator();				
				}	
				car.get(8).setToTranslation(0,car.get(0).getTranslation().y,car.get(0).getTranslation().z);
				float rand1=Constants.getInstance().getRandomFloatInRange(0,BoundingBoxes.getInstance().roadBoundingBox.getDepth());
				car.get(8).translate((BoundingBoxes.getInstance().roadBoundingBox.getWidth()/2)*-3-car.get(8).carBoundingBox.getWidth()/2,
						0,-car.get(0).getTranslation().x-rand1-BoundingBoxes.getInstance().roadBoundingBox.getDepth()*3.5f);			
			}
		}
	}

	/**
	 * Returns true only if every enemy car is behind the player, and switches off the indicators
	 * of cars it finds behind along the way. It returns false at the first car that is not behind.
	 * With no enemies, the loop never runs and the method returns whatever allowedResult held from
	 * the last call.
	 */
	private boolean isAllowedToGenerateCars() {
		for(int i=1;i<car.size;i++){				
			if(car.get(i).getTranslation().z-car.get(i).carBoundingBox.getDepth()*CarConstants.getInstance().backDistanceToRegenerateCars>car.get(0).getTranslation().z){							
				car.get(i).offIndicator();
				allowedResult=true;
			}else{								
				allowedResult=false;
				return allowedResult;
			}
		}
		return allowedResult;
	}

	/**
	 * Steers the player sideways from the accelerometer's Y axis. A reading of -5 passes 0.8 to
	 * moveCarRight and a reading of 5 passes -0.8 to moveCarLeft. A reading of exactly 0 does not
	 * steer.
	 */
	private void moveCarLeftRight(float delta) {

		accelerometerY=Gdx.input.getAccelerometerY();	
		System.out.println("moving car left right ");

		if(accelerometerY<0){				
			car.get(0).moveCarRight(delta, (-(accelerometerY/10))*1.6f, camera, 0);				
		}else if(accelerometerY>0){
			car.get(0).moveCarLeft(delta, (-(accelerometerY/10))*1.6f, camera, 0);				
		}		
	}

	/**
	 * Per-frame world update. It handles close-call and praise timing, road and barrier updates,
	 * player and enemy motion, the sky, and moving road segments and the sign board ahead as the
	 * player passes them.
	 */
	private void updateEnvironment(float delta) { 

		showGreatJob(delta);

		road.get(0).update(delta);
		road.get(1).update(delta);
		road.get(2).update(delta);
		barrier.update(delta);

		// Braking replaces the player's normal update with updateBrakes and freezes both enemy
		// updates for those frames.
		if(!applyBrakes){
			car.get(0).update(delta);
			car.get(1).updateEnemy(delta,1);
			car.get(2).updateEnemy(delta,2);
		}else{
			car.get(0).updateBrakes(delta);
		}

		sky.update(car.get(0),delta);

		// An enemy the player has overtaken is thrown 30.5 to 50.7 barrier depths ahead again.
		if(car.get(0).getTranslation().z<car.get(1).getTranslation().z){
			car.get(1).transform.trn(0,0,-Constants.getInstance().getRandomFloatInRange(barrier.bounds.getDepth()*30.5f,barrier.bounds.getDepth()*50.7f));
		}if(car.get(0).getTranslation().z<car.get(2).getTranslation().z){
			car.get(2).transform.trn(0,0,-Constants.getInstance().getRandomFloatInRange(barrier.bounds.getDepth()*30.5f,barrier.bounds.getDepth()*50.7f));
		}

		// Each segment is moved three depths ahead once the player is 1.1 depths past its origin.
		// With depth 100 and roads at 0, -100 and -200, reaching -111 moves segment 0 to -300. The
		// segment moved is the one named by roadToMove, which matches the tested segment as long
		// as the segments pass in cyclic order.
		if(car.get(0).getTranslation().z<road.get(0).getRoadTranslation().z-BoundingBoxes.getInstance().roadBoundingBox.getDepth()*1.1f){
			road.get(roadToMove).transform.trn(0,0,-(BoundingBoxes.getInstance().roadBoundingBox.getDepth())*3f);
			roadToMove++;
			if(roadToMove>2) roadToMove=0;
		}

		if(car.get(0).getTranslation().z<road.get(1).getRoadTranslation().z-BoundingBoxes.getInstance().roadBoundingBox.getDepth()*1.1f){
			road.get(roadToMove).transform.trn(0,0,-(BoundingBoxes.getInstance().roadBoundingBox.getDepth())*3f);
			roadToMove++;
			if(roadToMove>2) roadToMove=0;
		}if(car.get(0).getTranslation().z<road.get(2).getRoadTranslation().z-BoundingBoxes.getInstance().roadBoundingBox.getDepth()*1.1f){
			road.get(roadToMove).transform.trn(0,0,-(BoundingBoxes.getInstance().roadBoundingBox.getDepth())*3f);
			roadToMove++;
			if(roadToMove>2) roadToMove=0;
		}if(car.get(0).getTranslation().z<signBoard.getTranslation().z) {
			// trn adds to the current position, so the sign board shifts by the player's z minus
			// three road depths.
			signBoard.transform.trn(0,0,car.get(0).getTranslation().z-(BoundingBoxes.getInstance().roadBoundingBox.getDepth())*3);
		}
		
		// Runs last, after the barrier and player have moved this frame.
		animateOpenDoor();
	}

	/**
	 * Puts the sky decal at the origin's x and y, one road depth ahead of the player.
	 */
	private void updateSkyDecal() {
		skyDecal.setPosition(0, 0,car.get(0).getTranslation().z-BoundingBoxes.getInstance().roadBoundingBox.getDepth());
	}

	/**
	 * Within 30 units of the barrier, the door button's transform is switched on once so it can
	 * scale. Farther away, its actions are cleared and the flag is rearmed for the next station.
	 */
	private void animateOpenDoor() {
		if(car.get(0).getTranslation().dst(barrier.getTranslation())<30){					
			System.out.println("animating wow"); 
			if(!executeOnce){
				doorButton.setTransform(true);
				executeOnce=true;
			}
		}else{
			doorButton.clearActions();
			executeOnce=false;
		}
	}

	/**
	 * Runs two timers. A close call stays flagged for one second and then counts toward
	 * closeCallCounter unless a crash occurred. The praise text shows after truckRunMission
	 * seconds without braking, hides 2.5 seconds later, and the cycle restarts with fresh text.
	 */
	private void showGreatJob(float delta){

		if(CarConstants.getInstance().closeCall){			
			// Uses the graphics frame time, not the delta passed in, which is the same value
			// during a normal frame.
			closeCallTimeElapsed += Gdx.graphics.getDeltaTime(); 
			if(closeCallTimeElapsed>=1){
				closeCallTimeElapsed=0;
				CarConstants.getInstance().closeCall=false;
				closeCallShowing=false;
				// Close calls during a crash do not count, so the game-over tally includes only
				// those made before it.
				if(!collision)
					CarConstants.getInstance().closeCallCounter++;		
				closeCallPosition =0.55f;
			}
		}

		timeElapsedForBrakes +=delta;

		if(timeElapsedForBrakes > CarConstants.getInstance().truckRunMission && !brakesAppliedEver && !collision){
			showGreatJob = true;			
		}if(timeElapsedForBrakes>CarConstants.getInstance().truckRunMission+2.5f){					
			// Ends the praise window and restarts the cycle. The timer goes back to 0,
			// brakesAppliedEver is cleared and new text is generated.
			showGreatJob = false;
			animVal=Constants.getInstance().getRandomNumberInRange(0, 6);

			timeElapsedForBrakes=0;				
			brakesAppliedEver=false;
			generateGreatJobText();
		}
	}

	/**
	 * Picks a random colour and one of the greatJob phrases for the praise label. Results 2 and 3
	 * both give white.
	 */
	private void generateGreatJobText() {
		// Red stays only if the random number falls outside 0 to 3.
		Color color = Color.RED;
		int randcolor=Constants.getInstance().getRandomNumberInRange(0, 3);
		switch(randcolor){
		case 0 :color = new Color(Color.GREEN);break;
		case 1 :color = new Color(Color.RED);break;
		case 2 :color = new Color(Color.WHITE);break;
		case 3 :color = new Color(Color.WHITE);break;
		}
		greatJobLabel.getStyle().fontColor = color;
		greatJobLabel.getStyle().font.getData().setScale(Constants.getInstance().scaleFactor);
		greatJobLabel.setText(Constants.getInstance().greatJob[Constants.getInstance().getRandomNumberInRange(0, 3)]);
	}

	/**
	 * Refreshes enemy translations through CarConstants and resets the car-config timer when it
	 * runs out. In the generic pattern, when no enemy is changing lanes, it picks car 1 to 4 at
	 * random to be the next to move.
	 */
	private void applyAI(float delta, CarGenerationPattern carGenerationPattern) {		

		//carConstants data can be updated every one second to make it different for every car
		CarConstants.getInstance().updateEnemyCarsTranslation();
		if(gameTotalTimeForCarUpdate>CarConstants.getInstance().timeToUpdateCarConfigs){			
			gameTotalTimeForCarUpdate = 0;
		}

		/**
		 * Change lane only when the current pattern is generic pattern so that there is not overlapping of car pattern ai
		 * 
		 */
		if(carGenerationPattern.currentPattern==8){
			//generic pattern
			if(CarConstants.getInstance().enemyMovedCarNumber == 0){
				// Setting enemyMovedCarNumber here is what marks a lane change as taken.
				// generateGenericCarsPattern sets it back to 0 when that car is placed again.
				CarConstants.getInstance().enemyMovedCarNumber = Constants.getInstance().getRandomNumberInRange(1, 4);				
				if(car.get(CarConstants.getInstance().enemyMovedCarNumber).getTranslation().dst(car.get(0).getTranslation())<CarConstants.getInstance().enemyPlayerDistanceToActUpperRange &&
						car.get(CarConstants.getInstance().enemyMovedCarNumber).getTranslation().dst(car.get(0).getTranslation())<CarConstants.getInstance().enemyPlayerDistanceToActLowerRange){
					if(Math.random()<CarConstants.getInstance().enemyProbabilityToMove){
					}					 
				}								
			}
		}else{
			if(carGenerationPattern.currentPattern-1==0){//pattern 1

			}if(carGenerationPattern.currentPattern-1==1){//pattern 2

			}if(carGenerationPattern.currentPattern-1==2){//pattern 3

			}if(carGenerationPattern.currentPattern-1==3){//pattern 4

			}if(carGenerationPattern.currentPattern-1==4){//pattern 5

			}if(carGenerationPattern.currentPattern-1==5){//pattern 6

			}if(carGenerationPattern.currentPattern-1==6){//pattern 7

			}if(carGenerationPattern.currentPattern-1==7){//pattern 8
			}
		}

	}

	/**
	 * Slides an enemy one lane toward the centre with its indicator on. Special patterns always
	 * act on car 1 within a distance window around the player; the generic pattern acts on
	 * carNumber and keeps its left or right choice in the shared CarConstants flags. Each frame
	 * the car moves by enemyCarAngularSpeed*delta and yaws until distanceLimitForEnemyCar is
	 * covered, then yaws back.
	 */
	private void moveEnemyCarLeftRight(int carNumber, float delta) {

		// Patterns below 8 are the scripted ones; only car 1 moves, and only while its distance to
		// the player lies strictly between the lower and upper limits.
		if(carGenerationPattern.currentPattern<8){//special patterns
			if(car.get(1).getTranslation().x<0){
				car.get(1).showIndicatorRight();
				CarConstants.getInstance().enemyMovingRight = true;	
				if(CarConstants.getInstance().enemyMovingRight && car.get(1).getTranslation().dst(car.get(0).getTranslation())<CarConstants.getInstance().enemyPlayerDistanceToActUpperRange
						&& car.get(1).getTranslation().dst(car.get(0).getTranslation())>CarConstants.getInstance().enemyPlayerDistanceToActLowerRange){
					// With a road width of 20 the limit is 5 units of sideways travel before the
					// car stops sliding.
					if(enemyDistanceCovered<distanceLimitForEnemyCar ){
						car.get(1).transform.trn(CarConstants.getInstance().enemyCarAngularSpeed*(delta), 0, 0);
						car.get(1).transform.rotate(Vector3.Y, -car.get(1).getCarRotationValue());	
						enemyDistanceCovered+=CarConstants.getInstance().enemyCarAngularSpeed*(delta);
					}else{
						// Quaternion.getAngle reports degrees, so the car keeps turning back until
						// it is within one degree of straight.
						if(car.get(1).transform.getRotation(carRotationQuaternion).getAngle()>1){					
							car.get(1).transform.rotate(Vector3.Y, car.get(1).getCarRotationValue());						
						}						
					}
				}
			}else{
				car.get(1).showIndicatorLeft();
				CarConstants.getInstance().enemyMovingLeft=true;
				if(CarConstants.getInstance().enemyMovingLeft && car.get(1).getTranslation().dst(car.get(0).getTranslation())<CarConstants.getInstance().enemyPlayerDistanceToActUpperRange
						&& car.get(1).getTranslation().dst(car.get(0).getTranslation())>CarConstants.getInstance().enemyPlayerDistanceToActLowerRange){
					if(enemyDistanceCovered<distanceLimitForEnemyCar ){
						car.get(1).transform.trn(-CarConstants.getInstance().enemyCarAngularSpeed*(delta), 0, 0);
						car.get(1).transform.rotate(Vector3.Y, car.get(1).getCarRotationValue());	
						enemyDistanceCovered+=CarConstants.getInstance().enemyCarAngularSpeed*(delta);
					}else{
						if(car.get(1).transform.getRotation(carRotationQuaternion).getAngle()>1){					
							car.get(1).transform.rotate(Vector3.Y, -car.get(1).getCarRotationValue());						
						}						
					}						
				}
			}
		}else{//generic pattern
			// A car right of centre moves left and one left of centre moves right, so lane changes
			// always head toward x = 0.
			if(car.get(carNumber).getTranslation().x>0){
				car.get(carNumber).showIndicatorLeft();	

				// The direction is latched only when neither flag is set, so a lane change already
				// under way keeps its direction.
				if(!CarConstants.getInstance().enemyMovingRight && !CarConstants.getInstance().enemyMovingLeft){
					CarConstants.getInstance().enemyMovingLeft = true;
				}	
				if(CarConstants.getInstance().enemyMovingLeft){
					if(enemyDistanceCovered<distanceLimitForEnemyCar ){
						car.get(carNumber).transform.trn(-CarConstants.getInstance().enemyCarAngularSpeed*(delta), 0, 0);
						car.get(carNumber).transform.rotate(Vector3.Y, car.get(carNumber).getCarRotationValue());	
						enemyDistanceCovered+=CarConstants.getInstance().enemyCarAngularSpeed*(delta);						
					}else{			
						if(car.get(carNumber).transform.getRotation(carRotationQuaternion).getAngle()>1){					
							car.get(carNumber).transform.rotate(Vector3.Y, -car.get(carNumber).getCarRotationValue());						
						}						
					}
				}
			}else{
				car.get(carNumber).showIndicatorRight();

				if(!CarConstants.getInstance().enemyMovingLeft && !CarConstants.getInstance().enemyMovingRight){
					CarConstants.getInstance().enemyMovingRight = true;
				}
				if(CarConstants.getInstance().enemyMovingRight){
					if(enemyDistanceCovered<distanceLimitForEnemyCar ){
						car.get(carNumber).transform.trn(CarConstants.getInstance().enemyCarAngularSpeed*(delta), 0, 0);
						car.get(carNumber).transform.rotate(Vector3.Y, -car.get(carNumber).getCarRotationValue());	
						enemyDistanceCovered+=CarConstants.getInstance().enemyCarAngularSpeed*(delta);						
					}else{			
						if(car.get(carNumber).transform.getRotation(carRotationQuaternion).getAngle()>1){					
							car.get(carNumber).transform.rotate(Vector3.Y, car.get(carNumber).getCarRotationValue());						
						}						
					}
				}
			}
		}
	}

	/**
	 * Nudges the view direction down and up by 0.003 on alternate calls, so two calls in a row
	 * cancel out. Nothing happens after a crash.
	 */
	private void vibrateCamera(PerspectiveCamera camera) {
		if(!collision){
			if(up){
				camera.direction.sub(0,0.003f,0);
				up=false;				
			}else{
				camera.direction.add(0,0.003f,0);
				up=true;
			}
		}
	}

	/**
	 * Static, so the up/down phase of the camera shake carries from one screen instance to the
	 * next.
	 */
	static boolean up=false;

	/**
	 * Main draw pass. It updates the camera, clears the screen, optionally renders shadows, draws
	 * the 3D models, updates the HUD text or runs the crash slowdown, draws the stage, and handles
	 * the close-call balloon and coins. It runs even while paused.
	 */
	private void loadLightsAndCamera(float delta) {

		camera.update();

		// Uses back-buffer size rather than logical size, so the 3D view fills the screen on
		// high-density displays.
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		// OpenGL clamps clear components to 0..1, so these values give white. Being set after the
		// clear, they apply to the next frame's clear.
		Gdx.gl20.glClearColor(255, 255, 255, 1);
		Gdx.gl20.glCullFace(GL20.GL_FRONT);

		/*
		 * render shadows only if enabled
		 */
		if(Constants.getInstance().shadowEnabled){
			// Only enemy cars 1 and 2 and the sign board cast shadows; the depth pass starts from
			// the main camera's position and direction.
			shadowLight.begin(camera.position, camera.direction);
			shadowBatch.begin(shadowLight.getCamera());			
			shadowBatch.render(car.get(1));	
			shadowBatch.render(car.get(2));	
			shadowBatch.render(signBoard);
			shadowBatch.end();
			shadowLight.end();
		}

		modelBatch.begin(camera);			
		// In practice every entry is drawn, because instances holds only roads, cars, the sky and
		// the barrier. The isVisible test only matters for any other model type added later.
		Iterator it = instances.iterator();
		while(it.hasNext()){			
			ModelInstance instance=(ModelInstance) it.next();		  	 

			// Above water, every model uses the scene lights. Below water, every model except the
			// player car uses TestShader.
			if(!enableWater){
				if(instance instanceof Car){	
					// The player car disappears as soon as a crash is flagged; enemy cars keep
					// drawing.
					if(instance.equals(car.get(0))){
						if(!collision)
							modelBatch.render(instance,lights);
					}else
						modelBatch.render(instance,lights);						
				}else if(instance instanceof Barrier){
					modelBatch.render(instance,lights);						
				}else if(instance instanceof Sky){
					modelBatch.render(instance,lights);						
				}else if(isVisible(camera, instance) || instance instanceof Road) {
					modelBatch.render(instance,lights);							
				}				      
			}else{
				// Underwater branch: the player car still uses the scene lights, while every other
				// model goes through TestShader.
				if(instance instanceof Car){	
					if(instance.equals(car.get(0))){
						if(!collision)
							modelBatch.render(instance,lights);
					}else
						modelBatch.render(instance,shader);						
				}else if(instance instanceof Barrier){
					modelBatch.render(instance,shader);						
				}else if(instance instanceof Sky){
					modelBatch.render(instance,shader);						
				}else if(isVisible(camera, instance) || instance instanceof Road) {
					modelBatch.render(instance,shader);							
				}				      
			}
		}		
		modelBatch.end();
		// Reads the tilt again for the HUD tilt angle, separately from the steering reading taken
		// in moveCarLeftRight.
		float accelerometerY=Gdx.input.getAccelerometerY();

		if(accelerometerY<0){
			if(angle<10){
				angle+=10*(delta);					
			}
		}else{
			if(angle>-10)
				angle-=10*(delta);				
		}
		// Makes the sprite batch draw in the stage camera's screen coordinates.
		sprite.setProjectionMatrix(stage.getCamera().combined);
		sprite.begin();	

		// Crash-free frames refresh the HUD text. After a crash, the car instead slows by 100 per
		// second until speed is zero, and then the game-over dialog opens once.
		if(!collision){

			CurvePatterns.getInstance().updatePatternValues(delta);					

			// Coin line, for example 12 coins and 5 passengers give "< " followed by str, 12, "\n>
			// " and 5.
			coinButton.setText(strTotal+str+totalCoins+passenger+loadedPassengerCount);						
			// Distance score with two decimals: a score of 1234 shows as "123.40".
			fairButton.setText(str+String.format("%.02f", ((float)score/10)));

			// Both branches advance the same 0.09-second timer while the car is banging against a
			// wall; the branch only decides the next value of blur1.
			if(blur1){			
				if(car.get(0).bangingAgainstWall){
					timeElapsed=timeElapsed+delta;
					if(timeElapsed>0.09f){
						timeElapsed=0;
					}
				}
				blur1=false;				
			}else{
				if(car.get(0).bangingAgainstWall){
					timeElapsed=timeElapsed+delta;
					if(timeElapsed>0.09f){					
						timeElapsed=0;
					}
				}
				blur1=true;	
			}	

		}else{
			// Crash path: the accelerate sound stops, then speed bleeds off at 100 per second.
			SoundManager.getInstance().stopAccelerate();
			// From 300 this takes three seconds before the game-over dialog can open.
			if(CarConstants.getInstance().carLinearSpeed>0){	
				CarConstants.getInstance().carLinearSpeed-=(100)*(delta);									 				
			}						
			else if(!gameOverShown){
				// gameOverShown makes sure only one dialog is built, even though this branch runs
				// on every later frame.
				timeElapsedToShowGameover+=delta;
				if(timeElapsedToShowGameover>0.0f)		    			    										
				{		 
					new ShowGameOver(str,skin, true, false);
					gameOverShown=true;
					timeElapsedToShowGameover=0;
				}
			}
			// The score balloon is taken off the stage once a crash is flagged.
			for(Actor actor:stage.getActors()){
				if(actor==scoreButton){
					actor.remove();					
				}
			}
		}		
		// Runs every frame; drawKMPH itself skips its work after a crash.
		drawKMPH(delta);
		

		// The close-call text only rises if closeCallShowing was set by the close-call block at
		// the end of an earlier call, and only after five seconds of play without a crash. It
		// climbs 1% of the screen height per frame.
		if((gameTotalTime>5) && closeCallShowing && !collision){

			closeCallShowing = true;				
			greatJobLabel.setText(closeCallString);						
			greatJobLabel.getStyle().fontColor = Color.RED;						
			closeCallPosition+=0.01f;										
			greatJobLabel.setFontScaleX(scaleX*Constants.getInstance().scaleFactorSmallText);
			greatJobLabel.setFontScaleY(scaleY*Constants.getInstance().scaleFactorSmallText);
			greatJobLabel.setPosition(Gdx.graphics.getWidth()*0.5f-greatJobLabel.getWidth()*1.5f,Gdx.graphics.getHeight()*(closeCallPosition));
			
		}
		sprite.end();
		// A second batch session wraps the game-over count-up and the stage drawing.
		sprite.begin();

		// After game over, the close-call tally counts up by 3 every 0.12 seconds with a tick
		// sound. For 2 close calls, it shows 3, 6 up to 21, then settles on the exact 20.
		if(gameOverShown){

			deltaTimeForScoreCounter +=Gdx.graphics.getDeltaTime();
			if(deltaTimeForScoreCounter>0.12f){
				deltaTimeForScoreCounter=0;
				
				if(close!=null){
					if(scoreTotal<= CarConstants.getInstance().closeCallCounter*10){
						scoreTotal+=3;					
						close.setText("\n\n # CLOSE CALLS \n "+CarConstants.getInstance().closeCallCounter+" X 10 = "+scoreTotal+str);
						SoundManager.getInstance().playTick();
					}else{
						close.setText("\n\n # CLOSE CALLS \n "+CarConstants.getInstance().closeCallCounter+" X 10 = "+CarConstants.getInstance().closeCallCounter*10+str);
					}	
				}
			}
		}
		
		// act advances every actor's actions, such as pulses, fades and the balloon sequence,
		// before draw renders them.
		if(stage!=null){
			stage.act();
			stage.draw();	
		}		
		sprite.end();
		/* CLOSE CALLS AND Greate job and balloon Shows	*/
		if(CarConstants.getInstance().closeCall){

			// Checks whether the score balloon is already on the stage, which decides between
			// starting its animation and restarting it.
			for(Actor actor: stage.getActors()){
				if(actor==scoreButton){
					actorFound=true;
					break;
				}else{
					actorFound=false;
				}
			}
			// When the balloon is not on the stage, the shared sequence action is attached to it
			// and restarted from the start.
			if(!actorFound){
				scoreButton.setPosition(Gdx.graphics.getWidth()/2-scoreButton.getWidth()/2,
						kmphButton.getHeight());
				XgearButton.setOrigin((XgearButton.getWidth())/2, (XgearButton.getHeight())/2);						
				scoreButton.addAction(gameActions.getSequence());
				gameActions.getSequence().restart();
			}else{
				// The balloon animation restarts only on the first frame of a new close call,
				// while canAddcoins is still true.
				if(Constants.getInstance().canAddcoins){
					scoreButton.setPosition(Gdx.graphics.getWidth()/2-scoreButton.getWidth()/2,
							kmphButton.getHeight());
					XgearButton.setOrigin((XgearButton.getWidth())/2, (XgearButton.getHeight())/2);
					gameActions.getSequence().restart();					
				}
			}				
			closeCallShowing = true;

				// canAddcoins makes each close call pay 10 coins once. It is cleared on the first
				// frame here and set again only once the close-call flag drops.
				if(Constants.getInstance().canAddcoins){
					totalCoins+=10;
					coinButton.addAction(gameActions.getScaleUpDownForScore());	
					SoundManager.getInstance().playScoreup();
				}
				Constants.getInstance().canAddcoins=false;
			
		}else{
			// Ready for the next close call once the current one has ended.
			Constants.getInstance().canAddcoins=true;			
		}
	}

	/**
	 * Pulses the praise label's scale between about 3.0 and 3.3 in steps of 0.08. It places the
	 * label at 70% of the screen height only while praise is due and no close-call text owns the
	 * label.
	 */
	private void drawGreatJob(SpriteBatch batch){

		if(scaleX>3.3f){
			incrementing=false;
			decrementing=true;			
		}if(scaleX<3.0f){
			decrementing=false;
			incrementing=true;			
		}if(incrementing){
			scaleX=scaleY=scaleY+0.08f;
		}else{
			scaleX=scaleY=scaleY-0.08f;
		}
		// Close-call text has priority over the praise text for the shared label.
		if(showGreatJob && !closeCallShowing){
			greatJobLabel.setFontScaleX(scaleX*Constants.getInstance().scaleFactorSmallText);
			greatJobLabel.setFontScaleY(scaleY*Constants.getInstance().scaleFactorSmallText);
			greatJobLabel.setPosition(Gdx.graphics.getWidth()*0.5f-greatJobLabel.getWidth()*1.0f,Gdx.graphics.getHeight()*0.7f);			
		}
	}

	/**
	 * Ends a close call at once and puts the close-call text back at its starting height.
	 */
	private void drawCloseCall(SpriteBatch batch){
		
			CarConstants.getInstance().closeCall = false;			
			closeCallPosition =0.55f;
	}

	/**
	 * Updates crash-free play time and refreshes the speed readout as a whole number, at most
	 * about every 0.1 seconds. For example, a speed of 57.8 shows "57 KM/H".
	 */
	private void drawKMPH(float delta) {			
		if(!collision){
			kmUpdateInterval+=delta;
			totalTime+=Gdx.graphics.getDeltaTime();
			scoreButton.setText("+10");

			timeElapsedForKMPH=timeElapsedForKMPH+delta;

			// Two timers gate the update: the text changes on the first frame, after 0.1 seconds
			// have built up, where the 0.04-second timer also fires.
			if(timeElapsedForKMPH>0.04f){
				timeElapsedForKMPH=0;
				if(kmUpdateInterval>0.1){
					kmphButton.setText((int)speedValue+kmphString);
					kmUpdateInterval=0;
				}					
			}
		}
	}

	/**
	 * The viewport field and the stage's viewport are the objects from show() until gameStarted
	 * replaces both.
	 */
	@Override
	public void resize(int width, int height) {
		viewport.update(width, height);   		
		stage.getViewport().update(width, height);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
		
	}

	/**
	 * Frees the render batches, stage, skin and sprite batch. The shadow objects exist only when
	 * shadows were enabled in gameStarted, hence the guard.
	 */
	@Override
	public void dispose() {
		batch.dispose();
		stage.dispose();
		// The game-over dialog lent the shared Constants font to this skin, so it is taken back
		// before the skin disposes what it holds.
		skin.remove("defaultfont", BitmapFont.class);
		skin.dispose();
		sprite.dispose();
		modelBatch.dispose();
		if(Constants.getInstance().shadowEnabled){
			shadowBatch.dispose();
			shadowLight.dispose();
		}
		System.gc();
	}

	/**
	 * These input callbacks all return false; gameStarted hands input to the stage, so taps reach
	 * the scene2d listeners instead.
	 */
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	/**
	 * Builds the coin and passenger readout, the distance-score button and the camera-mode button.
	 * It must run after setupEnvironment, because coinButton reuses textButtonStyle from
	 * createKMPH.
	 */
	void addScoreButtons() {
		TextButton.TextButtonStyle textButtonStyleFair = new TextButton.TextButtonStyle();
		textButtonStyleFair.font=Constants.getInstance().font;
		textButtonStyleFair.up=new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().messageBackground));

		TextButton.TextButtonStyle textButtonStyleCoin = new TextButton.TextButtonStyle();
		textButtonStyleCoin.font=Constants.getInstance().font;
		textButtonStyleCoin.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().messageBackground));

		TextButton.TextButtonStyle textButtonStyleCamera = new TextButton.TextButtonStyle();
		textButtonStyleCamera.font=Constants.getInstance().font;
		textButtonStyleCamera.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().cameraButton));

		fairButton = new TextButton("",textButtonStyleFair);
		fairButton.setBackground(new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().messageBackground)));
		fairButton.setPosition(Gdx.graphics.getWidth()-fairButton.getWidth(),Gdx.graphics.getHeight()-fairButton.getHeight());
		fairButton.getLabel().setFontScale(Constants.getInstance().scaleFactor);
		fairButton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
			}
		});

		// Shares the speed readout's style, so it has the same white shared font and minimum
		// background size.
		coinButton = new TextButton("",textButtonStyle);
		coinButton.setSize(Gdx.graphics.getWidth()*0.18f, Gdx.graphics.getHeight()*0.1f);
		coinButton.setPosition(Gdx.graphics.getWidth()-coinButton.getWidth(),Gdx.graphics.getHeight()-coinButton.getHeight());
		coinButton.setBackground(new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().messageBackground)));
		coinButton.getLabel().setFontScale(Constants.getInstance().scaleFactorSmallText);
		coinButton.setTransform(true);
		stage.addActor(coinButton);

		coinButtonImage = new TextButton("",textButtonStyleCoin);
		coinButtonImage.setPosition(Gdx.graphics.getWidth()-coinButton.getWidth()-coinButtonImage.getWidth()/2,
				Gdx.graphics.getHeight()-(coinButton.getHeight()-coinButtonImage.getHeight()/2));
		coinButtonImage.setBackground(new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().messageBackground)));
		coinButtonImage.getLabel().setFontScale(Constants.getInstance().scaleFactor);
		stage.addActor(coinButtonImage);
		coinButton.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
			}
		});

		cameraButton = new TextButton("",textButtonStyleCamera);
		cameraButton.setPosition(Gdx.graphics.getWidth()*0.87f,Gdx.graphics.getHeight()*0.6f);
		cameraButton.setBackground(new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().cameraButton)));
		cameraButton.getLabel().setFontScale(Constants.getInstance().scaleFactor);
		cameraButton.setSize(Gdx.graphics.getWidth()*0.12f, Gdx.graphics.getWidth()*0.12f);
		stage.addActor(cameraButton);
		// Each tap cycles 1, 2, 3, 1. manageCameraPosition picks up the new mode on the next
		// update.
		cameraButton.addListener(new ActorGestureListener(){
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				super.tap(event, x, y, count, button);
				//cycle through the three camera positions
				cameraposition++;
				if(cameraposition>3) cameraposition=1;
				SoundManager.getInstance().playButtonClicked();
			}
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				cameraButton.setTransform(true);
				cameraButton.setScale(0.9f);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				cameraButton.setTransform(true);
				cameraButton.setScale(1f);
			}
		});
	}

	/**
	 * Builds a table with a rate button and a close button. The close button only plays the click
	 * sound and scales while pressed.
	 */
	private void addRateUsButton() {
		TextButton.TextButtonStyle textButtonStyleRateUsPopup = new TextButton.TextButtonStyle();
		textButtonStyleRateUsPopup.font=Constants.getInstance().font;
		textButtonStyleRateUsPopup.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().rateuspopupButtonTexture));
		textButtonStyleRateUsPopup.down = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().rateuspopupButtonTexture));

		TextButton.TextButtonStyle textButtonStyleClose = new TextButton.TextButtonStyle();
		textButtonStyleClose.font=Constants.getInstance().font;
		textButtonStyleClose.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().crossTexture));
		textButtonStyleClose.down = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().crossTexture));

		Table popUpTable = new Table(Constants.getInstance().skin);
		TextButton rate = new TextButton("",textButtonStyleRateUsPopup);
		final TextButton close = new TextButton("",textButtonStyleClose);
		close.addListener(new ActorGestureListener(){
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				super.tap(event, x, y, count, button);
				SoundManager.getInstance().playButtonClicked();
			}
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				close.setTransform(true);
				close.setScale(0.9f);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				close.setTransform(true);
				close.setScale(1f);
			}
		});
		popUpTable.add(rate);
		popUpTable.row();
		popUpTable.add(close);
		stage.addActor(popUpTable);
	}

	/**
	 * Treats a model as visible when a point 10 units toward negative z from its origin lies
	 * inside the camera frustum. It overwrites the shared position vector.
	 */
	private boolean isVisible(PerspectiveCamera camera, ModelInstance instance) {
		instance.transform.getTranslation(position);
		return camera.frustum.pointInFrustum(position.add(0, 0, -10));
	}

	/**
	 * Shown instead of the game-over dialog every few game overs. Either choice plays a click, the
	 * rate choice also opens the rating address, and then the held game-over dialog is shown and
	 * this popup removed.
	 */
	private class ShowRateUsPopup extends Dialog {

		ShowGameOver gameOver;

		public ShowRateUsPopup(String title, Skin skin,ShowGameOver showGameOver) {

			super(title, skin);			
			gameOver = showGameOver;

			TextButton.TextButtonStyle textButtonStyleRateUsPopup = new TextButton.TextButtonStyle();		
			textButtonStyleRateUsPopup.font=Constants.getInstance().font;		
			textButtonStyleRateUsPopup.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().rateuspopupButtonTexture)); 
			textButtonStyleRateUsPopup.down = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().rateuspopupButtonTexture));
			textButtonStyleRateUsPopup.font.getData().setScale(Constants.getInstance().scaleFactor);

			TextButton.TextButtonStyle textButtonStyleClose = new TextButton.TextButtonStyle();
			textButtonStyleClose.font=Constants.getInstance().font;
			textButtonStyleClose.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().crossTexture)); 
			textButtonStyleClose.down = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().crossTexture));

			textButtonStyleRateUsPopup.up.setMinWidth(Gdx.graphics.getWidth()/2);
			textButtonStyleRateUsPopup.up.setMinHeight(Gdx.graphics.getHeight()/3);
			textButtonStyleRateUsPopup.down.setMinWidth(Gdx.graphics.getWidth()/2);
			textButtonStyleRateUsPopup.down.setMinHeight(Gdx.graphics.getHeight()/3);

			row();
			// Dialog.button links each button to the object later passed to result, here the
			// strings "rate" and "close".
			button("","rate",textButtonStyleRateUsPopup);				
			row();
			button("","close",textButtonStyleClose);				
		}		

		@Override
		protected void result(Object object) {

			SoundManager.getInstance().playButtonClicked();

			if(object.toString().equals("rate")){
				Gdx.net.openURI(Constants.getInstance().rateUSURL);
			}

			// The game-over dialog was built but not shown; it appears only after this popup
			// closes.
			gameOver.show(stage);
			remove();
			super.result(object);
		}



	}

	

	/**
	 * Game-over dialog built as soon as the crashed car stops. It shows the total and high score,
	 * adds this run's coins to the saved total, asks for a name when the total makes the top five,
	 * and offers menu and play buttons that reset the run's static state.
	 */
	public class ShowGameOver extends Dialog{

		
		/**
		 * The interstitial and video flags are accepted, but the body shown here does not read
		 * them.
		 */
		public  ShowGameOver(String title, Skin skin, boolean interstitial, boolean video) {   	

			super(title, skin);	
			padBottom(Gdx.graphics.getHeight()*0.15f);

			// Swaps whatever is playing for the game music.
			SoundManager.getInstance().stopAllMusic();
			SoundManager.getInstance().playGameMusic();

			Preferences prefs = Gdx.app.getPreferences(Constants.getInstance().preferencesString);

			BitmapFont bfont = Constants.getInstance().font;	    	
			Label.LabelStyle labelStyle = new Label.LabelStyle();
			labelStyle.font = bfont;
			labelStyle.fontColor=Color.WHITE;
			// Rescales the shared Constants font that every label and button in this dialog uses.
			bfont.getData().setScale(Constants.getInstance().scaleFactor);
			setOrigin((getWidth()/2),getHeight() / 2);
			setPosition(Gdx.graphics.getWidth() / 2 - getWidth() / 2,Gdx.graphics.getHeight() / 2 - getHeight() / 2);

			Label.LabelStyle labelStyleGreen = new Label.LabelStyle();
			labelStyleGreen.font = bfont;
			labelStyleGreen.fontColor =Color.WHITE;
			labelStyleGreen.font.getData().setScale(Constants.getInstance().scaleFactor);

			//total coins
			int totalScore = totalCoins;				
			// Only totalLabel and highScoreLabel are added to the content table; the distance,
			// coin and close-call labels are built but not placed.
			Label distanceScore = new Label(str,labelStyleGreen);
			distanceScore.setText("\n\n\n\n\n\n\nDISTANCE SCORE\n"+score/10+str);
			distanceScore.setFontScale(Constants.getInstance().scaleFactor);
			Label coinScoreLabel =  new Label(str,labelStyleGreen);
			coinScoreLabel.setText("# COINS\n "+totalCoins+str);
			coinScoreLabel.setFontScale(Constants.getInstance().scaleFactor);			
			close  = new Label(str,labelStyleGreen);
			close.setFontScale(Constants.getInstance().scaleFactorSmallText);
			Label totalLabel  = new Label(str,labelStyleGreen);
			totalLabel.setText("<TOTAL EARNED : "+totalScore+str);
			totalLabel.setFontScale(Constants.getInstance().scaleFactor);
			Label highScoreLabel  = new Label(str,labelStyleGreen);
			// Preferences.getInteger returns 0 for a missing key, so the first game on a device
			// compares against 0.
			int highScore = prefs.getInteger("p1score");

			// p1score holds the best total. A strictly higher total is stored by the name prompt
			// below, which moves the old best down first, so until then the larger one is shown.
			highScoreLabel.setText("HIGH SCORE : "+Math.max(totalScore, highScore)+str);
			highScoreLabel.setFontScale(Constants.getInstance().scaleFactor);			
			bfont.getData().setScale(Constants.getInstance().scaleFactor);
			// Puts the shared font into this dialog's skin under "defaultfont"; dispose removes
			// that entry again.
			getSkin().add("defaultfont", bfont);
 

			Table contentTable = getContentTable();						
			contentTable.row();    

			contentTable.row();				    	
			contentTable.add(totalLabel).align(Align.center);
			contentTable.row();
			contentTable.add(highScoreLabel).align(Align.center);
			contentTable.row();
			background(new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().transparentBackground)));
			//menu button style
			TextButton.TextButtonStyle menutextButtonStyle = new TextButton.TextButtonStyle();
			menutextButtonStyle.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().menuTexture)); 
			menutextButtonStyle.down = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().menuTexture)); 
			menutextButtonStyle.checked = Constants.getInstance().skin.newDrawable("white", Color.WHITE);
			menutextButtonStyle.over = Constants.getInstance().skin.newDrawable("white", Color.LIGHT_GRAY);
			menutextButtonStyle.font = bfont;
			menutextButtonStyle.font.getData().setScale(Constants.getInstance().scaleFactor);
			menutextButtonStyle.font.getData().setScale(Constants.getInstance().scaleFactor);
			menutextButtonStyle.up.setMinWidth(Gdx.graphics.getWidth()*0.15f); 
			menutextButtonStyle.up.setMinHeight(Gdx.graphics.getHeight()*0.1f);
			menutextButtonStyle.down.setMinWidth(Gdx.graphics.getWidth()*0.15f);
			menutextButtonStyle.down.setMinHeight(Gdx.graphics.getHeight()*0.1f);

			button("","menu",menutextButtonStyle);

			//play button style
			TextButton.TextButtonStyle takeControltextButtonStyle = new TextButton.TextButtonStyle();
			takeControltextButtonStyle.up = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().playTexture)); 
			takeControltextButtonStyle.down = new SpriteDrawable(AssetsManager.getInstance().playScreenAtlas.createSprite(Constants.getInstance().playTexture));
			takeControltextButtonStyle.checked = Constants.getInstance().skin.newDrawable("white", Color.WHITE);
			takeControltextButtonStyle.over = Constants.getInstance().skin.newDrawable("white", Color.LIGHT_GRAY);
			takeControltextButtonStyle.font = bfont;
			takeControltextButtonStyle.font.getData().setScale(Constants.getInstance().scaleFactor);
			takeControltextButtonStyle.font.getData().setScale(Constants.getInstance().scaleFactor);
			takeControltextButtonStyle.up.setMinWidth(Gdx.graphics.getWidth()*0.15f); 
			takeControltextButtonStyle.up.setMinHeight(Gdx.graphics.getHeight()*0.1f);
			takeControltextButtonStyle.down.setMinWidth(Gdx.graphics.getWidth()*0.15f);
			takeControltextButtonStyle.down.setMinHeight(Gdx.graphics.getHeight()*0.1f);

			button("","play",takeControltextButtonStyle);

			getContentTable().row();				

			// Adds the run's coins to the saved coin balance at once and flushes, so they persist
			// even if the app is closed on this screen.
			int coin = prefs.getInteger(Constants.getInstance().preferencesCoinKey); 
			prefs.putInteger(Constants.getInstance().preferencesCoinKey, totalCoins+coin); 				
			prefs.flush();

			Total  = totalScore; 				

			// Index 0 to 4 is the slot the total would take, and 5 means it does not make the top
			// five. The name prompt and its listener handle storing it.
			int lastGreaterIndex = checkTotalInTop() ;
			if(lastGreaterIndex<5){
				MyTextInputListener listener = new MyTextInputListener(totalScore,lastGreaterIndex);
				Gdx.input.getTextInput(listener, "Enter Name for High Score", "", "Player");	
			}

			Constants.getInstance().gameOverCounter++;
			
			// The counter rises before the check. With a limit of 3, the fourth game over shows
			// the rate-us popup and sets the counter back to 0.
			if(Constants.getInstance().gameOverCounter>Constants.getInstance().gameOverCounterLimitForRateUs){
				Constants.getInstance().gameOverCounter=0;
				ShowRateUsPopup rateUsPopup = new ShowRateUsPopup(str, Constants.getInstance().skin, this);
				rateUsPopup.show(stage);				
			}else{				
				show(stage);
			}    	
			// The stage takes input again, so the dialog buttons receive taps.
			Gdx.input.setInputProcessor(stage);			
			MyGdxGame.nativeInterface.showOrLoadInterstital();    //Call this when you want to show Interstitial Ad

		}

		/**
		 * Compares Total with the five saved scores from the bottom up and returns the highest
		 * slot it beats. With 100, 80, 60, 40 and 20 saved, 70 returns 2. A tie does not count: 60
		 * returns 3.
		 */
		private int checkTotalInTop() {
			Preferences prefs = Gdx.app.getPreferences(Constants.getInstance().preferencesString);
			int scoreArr[]={prefs.getInteger("p1score"),prefs.getInteger("p2score"),prefs.getInteger("p3score"),
					prefs.getInteger("p4score"),prefs.getInteger("p5score")};		
			int lastGreaterIndex = 5;
			if(Total>scoreArr[4]){ 
				lastGreaterIndex = 4;
				if(Total>scoreArr[3]){
					lastGreaterIndex = 3;
					if(Total>scoreArr[2]){ 
						lastGreaterIndex = 2;
						if(Total>scoreArr[1]){ 
							lastGreaterIndex = 1;
							if(Total>scoreArr[0]){ 
								lastGreaterIndex = 0;
							}
						}
					}
				}
			}
			return lastGreaterIndex;			
		}

		@Override
		protected void result(Object object) {

			SoundManager.getInstance().playButtonClicked();

			// A null result, for example from a button without an object, falls through to the
			// default handling and changes no run state.
			if(object == null){
				super.result(object);
				return;
			}

			// Menu clears the crash flag, counters and scores and resets CarConstants, then loads
			// the menu screen.
			if(object.toString().equals("menu")){					
				collision =false;				
				ScreenManager.getInstance().loadScreen(ScreenManager.MENU_SCREEN);
				CarConstants.getInstance().startAnyTranslation();
				CarConstants.getInstance().closeCallCounter=0;
				collision =false;
				totalCoins = 0;
				score=0;
				Total =0 ;
				roadToMove=0;
				Total=0;
				scoreTotal=0;
			}
			// Play resets the same state and then loads a new play screen. Dialog hides itself
			// after result returns unless it is cancelled.
			if(object.toString().equals("play")){
				collision =false;
				totalCoins = 0;
				score=0;
				Total =0;
				roadToMove=0;
				scoreTotal=0;
				CarConstants.getInstance().closeCallCounter=0;
				// Before the new screen, whose show() applies the upgrades that this resets.
				CarConstants.getInstance().startAnyTranslation();
				ScreenManager.getInstance().loadScreen(ScreenManager.PLAY_SCREEN);
			}
		}		

		/**
		 * The dialog asks for the full screen size, so its background covers the whole view.
		 */
		@Override
		public float getPrefWidth() {			
			return Gdx.graphics.getWidth();
		}
		@Override
		public float getPrefHeight() {			
			return Gdx.graphics.getHeight();
		}
	}
	
	/**
	 * Called every frame from render but builds only once. Everything depending on loaded assets
	 * is created here in order: a new stage and skin before setupEnvironment adds actors, the
	 * camera before the decal batch and shadow light that use it, and addScoreButtons after
	 * setupEnvironment.
	 */
	public void gameStarted() {
		if(!loaded){
			loaded = true;
			//Code to load game 
			instances = new Array();
			// A fresh viewport at the current screen size backs the new stage; resize later
			// updates this one.
			viewport = new FitViewport(Gdx.graphics.getWidth (),Gdx.graphics.getHeight ());
			SoundManager.getInstance().stopGameMusic();
			SoundManager.getInstance().playGameMusic();
			// The stage, skin and sprite batch that show() made are released as they are replaced.
			stage.dispose();
			stage = new Stage(viewport);
			skin.dispose();
			skin=new Skin(Gdx.files.internal("skins/uiskin.json"));
			assetsLoaded=true;
			// Atlases and textures are applied before setupEnvironment looks up decal and button
			// regions in them.
			AssetsManager.getInstance().loadPlayScreenAtlases();
			AssetsManager.getInstance().applyTextures();
			AssetsManager.getInstance().loadPlayScreenAssets();
			setupEnvironment();
			modelBatch = new ModelBatch();
			sprite.dispose();
			sprite = new SpriteBatch();
			// Uses the fixed field of view and the viewport's screen size for the aspect ratio.
			camera = new PerspectiveCamera(fieldOfViewMinFixed,viewport.getScreenWidth(),viewport.getScreenHeight());
			camera.position.set(0,4,7);
			camera.lookAt(0,2.0f,-15.3f);
			camera.near = 0.5f;
			camera.far =2000;
			// The decal batch sorts and draws decals relative to this camera, so it cannot be made
			// earlier.
			batch = new DecalBatch(new CameraGroupStrategy(camera));
			camController = new CameraInputController(camera);
			lights = new Environment();
			lights.set(new ColorAttribute(ColorAttribute.AmbientLight, 255f, 255f, 255f, 1f));
			lights.add(new DirectionalLight().set(255f, 255f, 255f, 5f, -10f, -15f));

			if(Constants.getInstance().shadowEnabled){
				// The shadow map has the screen's pixel size and spans the camera's viewport width
				// in both dimensions, with near and far planes at 15 and 750.
				lights.add((shadowLight = new DirectionalShadowLight(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), camera.viewportWidth, camera.viewportWidth, 15f, 750f)).set(255f, 255f, 255f, 5f, -10f, -15f));
				lights.shadowMap = shadowLight;
				shadowBatch = new ModelBatch(new DepthShaderProvider());
			}
			// From here on, the stage receives all touch input.
			Gdx.input.setInputProcessor(stage);			
			font=Constants.getInstance().font;
			font.getData().setScale(Constants.getInstance().scaleFactor);
			font.setColor(Color.RED);		
			// Needs the stage and textButtonStyle that setupEnvironment created.
			addScoreButtons();

			// TestShader must be initialised before loadLightsAndCamera uses it in the underwater
			// branch.
			shader = new TestShader();
			shader.init();

			collider=new Collider();

			textureBounds=new Rectangle(Constants.getInstance().originPadleX,Gdx.graphics.getHeight()-(Constants.getInstance().originPadleY)-Constants.getInstance().padleHeight,
					Constants.getInstance().padleWidth,Constants.getInstance().padleHeight); 	
			textureBounds1=new Rectangle(Constants.getInstance().originBreakX,Gdx.graphics.getHeight()-(Constants.getInstance().originBreakY)-Constants.getInstance().breakHeight,
					Constants.getInstance().breakWidth,Constants.getInstance().breakHeight);

			// Sideways lane-change limit for enemy cars: a quarter of the road width, so 5 units
			// on a 20-unit road.
			distanceLimitForEnemyCar = BoundingBoxes.getInstance().roadBoundingBox.getWidth()/4;

			/**Constants applying*/
			CarConstants.getInstance().applyTruckConfig(CarConstants.getInstance().carNumberToUse);

			// Triples the shared green label font's scale and turns it red before greatJobLabel
			// takes that style.
			AssetsManager.getInstance().labelStyleGreen.font.getData().setScale(Constants.getInstance().scaleFactor*3);
			AssetsManager.getInstance().labelStyleGreen.fontColor=Color.RED;

			greatJobLabel = new Label(Constants.getInstance().greatJob[0],AssetsManager.getInstance().labelStyleGreen);				
			// Actions.forever restarts the 0.2-second fade to transparent each time it finishes.
			greatJobLabel.addAction(Actions.forever(Actions.alpha(0,0.2f)));
			scaleX=scaleY=1f;

			// Asks the native interface to load an interstitial now, so one is ready when the
			// game-over dialog requests it.
			MyGdxGame.nativeInterface.LoadInterstitial();
		}
	}

	public void removeBoostBar() {
		for(Actor actor:stage.getActors()){

			if(actor instanceof ProgressBar){

			}
		}	
	}
}
