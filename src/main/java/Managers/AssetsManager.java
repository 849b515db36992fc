/*
 * Loads and holds the game's shared graphics: texture atlases and sprites for the menu and play
 * screens, 3D models wrapped in game objects, and four colored label styles. Loading goes through
 * a second instance kept in the assets field, which loadMenuScreenAssets creates, so that method
 * must run before any other loader or lookup. Each loader queues paths taken from Constants,
 * blocks in finishLoading, then copies the results into public fields that screens read directly.
 * loadModelAssets loads the models, applyTextures then wraps them and sets their materials, and
 * disposeModelAssets and disposePlayScreen release them.
 */
package Managers;

import Models.Barrier;
import Models.Board;
import Models.Car;
import Models.Coin;
import Models.Road;
import Models.SignBoard;
import Models.Sky;

import Utils.Constants;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.BlendingAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.NodePart;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class AssetsManager extends AssetManager {

    /**
     * Created eagerly when the class initializes. Constants must already supply its font at that
     * point, because the bfont field reads it during construction.
     */
    private static AssetsManager ourInstance = new AssetsManager();

    public static AssetsManager getInstance() {
        return ourInstance;
    }

    public TextureAtlas colorsAtlas,spritesAtlas;
    public TextureAtlas menuScreenAtlas;
    public TextureAtlas playScreenAtlas;
    public TextureAtlas enemyCarsAtlas;


    public Sky skyModel;
    public Road roadModel;
    public Board boardModel;
    public SignBoard signBoardModel;
    public Car carModel;
    public Coin coinModel;
    public Car enemyCar1;
    public Car enemyCar2;
    public Car enemyCar3;
    public Car enemyCar4;
    public Barrier barrier;

    /**
     * A separate AssetsManager used only as an asset store. Every load, get and unload in this
     * class goes through it, not through the singleton's own inherited queue. It stays null until
     * loadMenuScreenAssets runs.
     */
    public AssetManager assets;

    public Texture yellowTexture;
    public Texture[] enemyCars = new Texture[3];



    /**
     * Standard alpha blending (source alpha, one minus source alpha) at full opacity. The same
     * instance is set on the board material.
     */
    public BlendingAttribute attribute = new BlendingAttribute(GL30.GL_SRC_ALPHA,
            GL30.GL_ONE_MINUS_SRC_ALPHA, 1f);

    /**
     * Built with no value, so the cull face value is 0, which libGDX's default shader treats as
     * culling disabled, and both sides of a face render. The board and coin materials share this
     * instance.
     */
    public IntAttribute cullFace = new IntAttribute(IntAttribute.CullFace);

    public Sprite textureBar,settingsBG, settingsButton,logo,background, textButtonBackground,
    dailyBonusBackground;
    public Sprite[] bikes = new Sprite[4];

    public Sprite arrowTexture,openDoor,closeDoor , padleTexture,openDoorImage,closeDoorImage,spinnerPopup,spinnerArrow,spinnerSprite;
    public Sprite handle,handleBackground,breakUnPressed,breakPressed,messageBackground,tutorial,pause,stop,stopHere,blur1,blur2;
    public Sprite missed,crashTexture,spinButton;

    public Sprite doorOpened,doorClosed,door;

    /////////////////play screen
    public Sprite hornOff,hornOn,breakTexture;

    /////font stuffff
    public Label.LabelStyle labelStyleGreen,labelStyleYellow,labelStyleWhite,labelStyleRed;
    /**
     * All four label styles share this font, so scaling it for one style scales the text for every
     * style.
     */
    BitmapFont bfont = Constants.getInstance().font;


    public Sprite transparentBackgroundSprite;


    public Sprite  deathDialogBackgroundSprite,deathCancelSprite,deathContinueSprite;
    public TextureRegion boostTextureRegion;

    public SpriteDrawable mysteryLock,truckSelectionBG;

    public Sprite[] dailybonus= new Sprite[7];




    private AssetsManager () {

    }

    /**
     * Builds four label styles that differ only in color. Each one applies the same scale from
     * Constants to the one shared font, so after the first setScale the later calls change
     * nothing.
     */
    private void prepareFontAndLabels(){

        bfont.getData().setScale(Constants.getInstance().scaleFactor);

        //green font
        labelStyleGreen = new Label.LabelStyle();
        labelStyleGreen.font = bfont;
        labelStyleGreen.fontColor = Color.GREEN;
        labelStyleGreen.font.getData().setScale( Constants.getInstance().scaleFactor);

        //white font
        labelStyleWhite = new Label.LabelStyle();
        labelStyleWhite.font = bfont;
        labelStyleWhite.fontColor = Color.WHITE;
        labelStyleWhite.font.getData().setScale(Constants.getInstance().scaleFactor);

        //red font
        labelStyleRed = new Label.LabelStyle();
        labelStyleRed.font = bfont;
        labelStyleRed.fontColor = Color.RED;
        labelStyleRed.font.getData().setScale(  Constants.getInstance().scaleFactor);

        //yellow font
        labelStyleYellow = new Label.LabelStyle();
        labelStyleYellow.font = bfont;
        labelStyleYellow.fontColor = Color.YELLOW;
        labelStyleYellow.font.getData().setScale( Constants.getInstance().scaleFactor);


    }


    /**
     * Creates the asset store on the first call only; later calls reuse it.
     */
    public void loadMenuScreenAssets() {
        if(assets==null)
            assets = new AssetsManager();

        for (int i = 0; i < Constants.getInstance().textureArrayMenuScreen.size; i++) {
            assets.load(Constants.getInstance().textureArrayMenuScreen.get(i), TextureAtlas.class);
        }

        // Blocks until every queued atlas is loaded. loadMenuScreenAtlases reads them with get,
        // which fails for anything not yet finished, so it must come after this.
        assets.finishLoading();

        loadMenuScreenAtlases();
        prepareFontAndLabels();
    }

    /**
     * Uses the store built by loadMenuScreenAssets without a null check, so the menu assets must
     * be loaded first.
     */
    public void loadPlayScreenAssets(){

        for (int i = 0; i < Constants.getInstance().textureArrayPlayScreen.size; i++) {
            assets.load(Constants.getInstance().textureArrayPlayScreen.get(i), TextureAtlas.class);
        }
        assets.finishLoading();
        loadPlayScreenAtlases();


    }

    /**
     * Wraps each loaded model path in its game object. loadModelAssets must have finished first,
     * because get fails for models that are not loaded. A path with no matching branch is skipped,
     * and the matching fields stay as they were.
     */
    public void applyTextures(){

        for (int i = 0; i < Constants.getInstance().modelArrayPlayScreen.size; i++) {
            Model model = assets.get(Constants.getInstance().modelArrayPlayScreen.get(i));

            // Each check is a separate if, not an else-if, so a path equal to several Constants
            // names fills every matching field. For example, a path equal to Constants.carModel
            // sets carModel to a new Car around that Model in the check further down.
            if (Constants.getInstance().modelArrayPlayScreen.get(i).equals(Constants.getInstance().roadModel)) {
                roadModel = new Road(model);

            }
            if (Constants.getInstance().modelArrayPlayScreen.get(i).equals(Constants.getInstance().boardModel)) {

                boardModel = new Board(model);

                    // Only the first part of the board's first node gets blending and the cull
                    // setting. The board's other nodes and parts keep their loaded materials.
                    NodePart nodePart = boardModel.nodes.get(0).parts.get(0);
                    nodePart.material.set(attribute);
                    nodePart.material.set(cullFace);
            }
            if (Constants.getInstance().modelArrayPlayScreen.get(i).equals(Constants.getInstance().skyModel)) {
                skyModel = new Sky(model);

            }
            if (Constants.getInstance().modelArrayPlayScreen.get(i).equals(Constants.getInstance().signBoardModel)) {
                signBoardModel= new SignBoard(model);

            }
            if (Constants.getInstance().modelArrayPlayScreen.get(i).equals(Constants.getInstance().carModel)) {

                carModel = new Car(model);

            }
            if (Constants.getInstance().modelArrayPlayScreen.get(i).equals(Constants.getInstance().enemyCarModel1)) {

                enemyCar1 = new Car(model);

            }
            if (Constants.getInstance().modelArrayPlayScreen.get(i).equals(Constants.getInstance().enemyCarModel2)) {

                enemyCar2 = new Car(model);

            }
            if (Constants.getInstance().modelArrayPlayScreen.get(i).equals(Constants.getInstance().enemyCarModel3)) {

                enemyCar3 = new Car(model);

            }

            if (Constants.getInstance().modelArrayPlayScreen.get(i).equals(Constants.getInstance().enemyCarModel4)) {

                enemyCar4 = new Car(model);

            }
            if (Constants.getInstance().modelArrayPlayScreen.get(i).equals(Constants.getInstance().coinModel)) {
                coinModel= new Coin(model);

                // The coin texture must already be in the store; get looks it up by the path in
                // Constants.coinTexture.
                Texture texture = assets.get(Constants.getInstance().coinTexture);
                // With Repeat wrapping, the texture tiles when texture coordinates go past 0..1,
                // instead of clamping to the edge.
                texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);

                // Goes through every node of the Model itself and sets the diffuse texture and
                // cull setting on the first part of each node only.
                for (int j = 0; j < model.nodes.size; j++) {
                    NodePart nodePart = model.nodes.get(j).parts.get(0);

                    nodePart.material.set(TextureAttribute.createDiffuse(texture));
                    nodePart.material.set(cullFace);
                }

            }
            if (Constants.getInstance().modelArrayPlayScreen.get(i).equals(Constants.getInstance().barrierModel)) {


                barrier  = new Barrier(model);
                System.out.println("mat set ");
            }

        }

    }

    /**
     * Returns the Model already loaded for a path. AssetManager.get throws if that path is not
     * loaded.
     */
    public Model getModel(String modelName){

        return assets.get(modelName);
    }




    /**
     * loadMenuScreenAssets calls this after loading finishes. createSprite returns null for a
     * region name that is not in the atlas, so a wrong name in Constants leaves its field null.
     */
    private void loadMenuScreenAtlases() {

        menuScreenAtlas =  assets.get(Constants.getInstance().menuAtlasString);
        textureBar = menuScreenAtlas.createSprite("bar");

        settingsBG= menuScreenAtlas.createSprite(Constants.getInstance().settingsBg);
        settingsButton= menuScreenAtlas.createSprite(Constants.getInstance().settingsButton);

        logo= menuScreenAtlas.createSprite(Constants.getInstance().logo);

        System.out.println("bc settingbg is null1");

        if (settingsBG==null)
            System.out.println("bc settingbg is null2");

        background = menuScreenAtlas.createSprite(Constants.getInstance().background);
        mysteryLock = new SpriteDrawable(menuScreenAtlas.createSprite(Constants.getInstance().mysteryLock));
        truckSelectionBG = new SpriteDrawable(menuScreenAtlas.createSprite(Constants.getInstance().truckSelectionBG));
        dailyBonusBackground = menuScreenAtlas.createSprite(Constants.getInstance().dailyBonusBackground);
        spinnerPopup = menuScreenAtlas.createSprite(Constants.getInstance().spinnerPopup);
        spinnerArrow = menuScreenAtlas.createSprite(Constants.getInstance().spinnerArrow);
        spinnerSprite = menuScreenAtlas.createSprite(Constants.getInstance().spinnerSprite);
        spinButton = menuScreenAtlas.createSprite(Constants.getInstance().spinButton);
        // The same region name with index i picks the indexed region, 0 to 3 for the four bikes.
        for (int i = 0; i < bikes.length; i++) {
            bikes[i] = menuScreenAtlas.createSprite(Constants.getInstance().bikeTexture, i);
        }

        // Fills all seven daily bonus slots, so Constants.dailyBonus needs at least seven names.
        for (int i = 0; i < 7; i++) {
            dailybonus[i] = menuScreenAtlas.createSprite(Constants.getInstance().dailyBonus[i]);
        }


    }
    /**
     * Public, and also called from loadPlayScreenAssets. The play atlas must already be loaded in
     * the store.
     */
    public void loadPlayScreenAtlases() {

        playScreenAtlas =  assets.get(Constants.getInstance().playAtlasString);

        arrowTexture=playScreenAtlas.createSprite(Constants.getInstance().arrowTexture);
        padleTexture=playScreenAtlas.createSprite(Constants.getInstance().padleTexture);
        handle= playScreenAtlas.createSprite(Constants.getInstance().handle);

        System.out.println("creatfaring handle background ");


        openDoor= playScreenAtlas.createSprite(Constants.getInstance().openDoor);
        closeDoor= playScreenAtlas.createSprite(Constants.getInstance().closeDoor);

        openDoorImage=playScreenAtlas.createSprite(Constants.getInstance().openDoorImage);

        messageBackground= playScreenAtlas.createSprite(Constants.getInstance().messageBackground);

        tutorial= playScreenAtlas.createSprite(Constants.getInstance().tutorial);
        pause= playScreenAtlas.createSprite(Constants.getInstance().pause);


        closeDoorImage= playScreenAtlas.createSprite(Constants.getInstance().closeDoorImage);
        stop=playScreenAtlas.createSprite(Constants.getInstance().stop);
        stopHere=playScreenAtlas.createSprite(Constants.getInstance().stopHere);

        handleBackground= playScreenAtlas.createSprite(Constants.getInstance().handleBackground);

        breakUnPressed=playScreenAtlas.createSprite(Constants.getInstance().breakUnPressed);
        breakPressed=playScreenAtlas.createSprite(Constants.getInstance().breakPressed);
        doorClosed=playScreenAtlas.createSprite(Constants.getInstance().doorClosed);
        doorOpened=playScreenAtlas.createSprite(Constants.getInstance().doorOpened);

        hornOff=playScreenAtlas.createSprite(Constants.getInstance().hornOff);
        hornOn=playScreenAtlas.createSprite(Constants.getInstance().hornOn);

        textButtonBackground=playScreenAtlas.createSprite(Constants.getInstance().textButtonBackground);

        deathDialogBackgroundSprite =  playScreenAtlas.createSprite(Constants.getInstance().deathDialogBackground);
        deathCancelSprite =  playScreenAtlas.createSprite(Constants.getInstance().deathCancel);

        deathContinueSprite =  playScreenAtlas.createSprite(Constants.getInstance().deathContinue);

        transparentBackgroundSprite =  playScreenAtlas.createSprite(Constants.getInstance().transparentBackground);



    }

    public void disposeMenuScreen(){

    }
    public void disposePlayScreen(){
        // Runs only once colorsAtlas is set. When it is, the three atlases are disposed and the
        // play atlas is also unloaded from the store.
        if (colorsAtlas!=null){
            colorsAtlas.dispose();
            playScreenAtlas.dispose();
            spritesAtlas.dispose();

            // unload fails for a path that is not loaded, so this check covers that case.
            if (assets.isLoaded(Constants.getInstance().playAtlasString)) {
                assets.unload(Constants.getInstance().playAtlasString);
            }
        }



    }

    /**
     * Queues every play screen model path and blocks until all of them are loaded. applyTextures
     * and getModel depend on this having run.
     */
    public void loadModelAssets(){
        // load all the assets
        for (int i = 0; i < Constants.getInstance().modelArrayPlayScreen.size; i++) {
            assets.load(Constants.getInstance().modelArrayPlayScreen.get(i), Model.class);

        }
        assets.finishLoading();

    }

    /**
     * Unloads each model path. Every path must still be loaded, so each call here pairs with one
     * earlier loadModelAssets.
     */
    public void disposeModelAssets(){

        for (int i = 0; i < Constants.getInstance().modelArrayPlayScreen.size; i++) {
            assets.unload(Constants.getInstance().modelArrayPlayScreen.get(i));
        }

    }
}
