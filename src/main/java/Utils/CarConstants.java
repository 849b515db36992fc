package Utils;

import Managers.UpgradeManager;

import com.badlogic.gdx.Gdx;

/**
 * Store most of the configs related to the car.
 * All configs related to Car Speed, movement, car details and unlock, purchase keys.
 * Also configurations for probability of when enemy moves and generation configs.
 */

public class CarConstants {

    /**
     * Created eagerly; holds mutable tuning values that the whole game reads and writes through
     * getInstance.
     */
    private static CarConstants ourInstance = new CarConstants();

    public int carNumberToUse = 0;
    public String preferencesUnlockKey1 = "unlocked";
    public String preferencesPurchasedKey1 = "purchased";

    public float enemyCar1LinearSpeed = 150f;
    public float enemyCar2LinearSpeed = 150f;
    public float enemyCar3LinearSpeed = 12f;
    public float enemyCar4LinearSpeed = 12f;
    public float enemyCar5LinearSpeed = 12f;
    public float enemyCar6LinearSpeed = 12f;
    public float enemyCar7LinearSpeed = 12f;
    public float enemyCar8LinearSpeed = 12f;

    public float carLinearSpeed = 25;
    public float carLinearSpeedFixed = 25;
    public float carLinearSpeedFixedForBrake = 0;
    public float carLinearSpeedBoost = 70;
    public float carAngularSpeed = 10;

    public float enemyCarAngularSpeed = 0;
    public float truckRunMission = 5f;

    public float playerIncrementalOrDecrementalSpeed = 20;

    public boolean closeCall = false;
    public int closeCallCounter = 0;

    public float enemyPlayerDistanceToActUpperRange = 300f;
    public float enemyPlayerDistanceToActLowerRange = 50f;
    public float enemyProbabilityToMove = 1.0f;

    public float playerSpeedUpperRange = 18;
    public float playerSpeedLowerRange = 10;
    public boolean enemyMovingLeft = false;
    public boolean enemyMovingRight = false;

    public int enemyMovedCarNumber = 0;

    public int[] purchaseAmounte = new int[10];
    public int purchaseAmount = 10;

    public float generateCar5Time = 30.0f;
    public float generateCar6Time = 60.0f;
    public float generateCar7Time = 90.0f;
    public float generateCar8Time = 120.0f;

    public float backDistanceToRegenerateCars = 4f;

    public float playerIncrementalOrDecrementalSpeedToSlow = 100f;
    public float upgradeValue = 0.10f;

    public  float timeToUpdateCarConfigs = 1.0f;

    /**
     * Each counter stops at 3, and applyUpgradesConfigs refuses further upgrades of that kind once
     * it is reached. They count applications since the last run started or ended, so each run
     * applies the stored levels once.
     */
    public static int upgradesEngine = 0;
    public static int upgradesHandling = 0;
    public static int upgradesBrakes = 0;

    public static CarConstants getInstance() {
        return ourInstance;
    }

    private CarConstants() {
    }

    /**
     * Restores the base speed of 25 and stops turning, leaving the upgraded cruising speed
     * untouched. The next run's start applies the upgrades again.
     */
    public void startAnyTranslation(){

        carLinearSpeed = 25;
        carAngularSpeed = 0;
        upgradesEngine = upgradesHandling = upgradesBrakes = 0;

    }

    public void applyTruckConfig(int truckNumber) {
    }

    public void updateCarConfigWithTime(){

        carLinearSpeed +=0.1f;
        enemyPlayerDistanceToActLowerRange +=0.01;
        carLinearSpeedFixed +=0.1f;
        playerSpeedLowerRange +=0.1f;
        playerSpeedUpperRange +=0.1f;
        if(enemyProbabilityToMove <0.85f)
            enemyProbabilityToMove +=0.01;

        updateEnemyCarConfigs();

    }

    private void updateEnemyCarConfigs(){
    }

    public float getBrakesSpeed(){

        if(Math.abs(carLinearSpeed) > carLinearSpeedFixedForBrake
                && carLinearSpeed > 0) {
            // Braking is scaled by frame time, so the same rate holds at any frame rate. For
            // example, 100 x 1.4 x 0.016 s takes about 2.24 off per frame. It applies only while
            // speed is positive.
            carLinearSpeed -= playerIncrementalOrDecrementalSpeedToSlow * 1.4 * Gdx.graphics.getDeltaTime();

        }
        return carLinearSpeed;
    }

    public void updateEnemyCarsTranslation(){

    }

           public void adjustCarSpeedForBangWall(){
               // Slows only while above the cruising speed, at three times the slow rate. For
               // example, 100 x 3 x 0.016 s takes about 4.8 off per frame.
               if(carLinearSpeed > carLinearSpeedFixed
                       && carLinearSpeed > 0) {
                   carLinearSpeed -= playerIncrementalOrDecrementalSpeedToSlow *3 * Gdx.graphics.getDeltaTime();

               }
           }

    /**
     * Levels 1, 2 and 3 map to multipliers 1.1, 1.2 and 1.3, a higher level to 1.3 as well, and 0
     * leaves that kind alone. Kinds are applied in the order engine, handling, brakes. Reaching a
     * capped kind returns at once, skipping the later ones. Returns true if any kind was applied.
     */
    public boolean applyUpgradesConfigs(float engine, float handling, float brakes){
        boolean upgradeSuccessfullResult = false;

        if(engine == 1f) engine = 1.1f;
        if(engine == 2f) engine = 1.2f;
        if(engine >= 3f) engine = 1.3f;

        if(handling == 1f) handling = 1.1f;
        if(handling == 2f) handling = 1.2f;
        if(handling >= 3f) handling = 1.3f;

        if(brakes == 1f) brakes = 1.1f;
        if(brakes == 2f) brakes = 1.2f;
        if(brakes >= 3f) brakes = 1.3f;

        if (engine != 0) {
            if (upgradesEngine == 3) return upgradeSuccessfullResult;
            // Resetting first makes the multiplier act on base values rather than on earlier
            // upgrades, so level 2 gives a cruising speed of 25 x 1.2 = 30.
            resetSpeed();
            upgradeSuccessfullResult = true;
            upgradesEngine++;
            carLinearSpeedFixed = carLinearSpeedFixed * engine;
            carLinearSpeedBoost = carLinearSpeedBoost * engine;
            carLinearSpeedFixedForBrake = carLinearSpeedFixedForBrake * engine;

        }
        if (handling != 0) {
            if (upgradesHandling == 3) return upgradeSuccessfullResult;
            resetHandling();
            upgradeSuccessfullResult = true;
            upgradesHandling++;
            carAngularSpeed =carAngularSpeed * handling;
        }
        if (brakes != 0) {
            if (upgradesBrakes == 3) return upgradeSuccessfullResult;
            resetBrakes(); //reverting any previously applied brake setting
            upgradeSuccessfullResult = true;
            upgradesBrakes++;
            // Starts from the reset base of 20, so level 3 gives 20 x 1.3 = 26.
            playerIncrementalOrDecrementalSpeedToSlow = playerIncrementalOrDecrementalSpeedToSlow * brakes;
        }
        return upgradeSuccessfullResult;
    }

    public void applyUpgradedConfigAtGameStart(){

        // Stored levels are shifted up by one, so a stored 0 becomes level 1 and multiplier 1.1. A
        // stored 2 becomes 1.3.
        int enginePrefgrade = UpgradeManager.getInstance().getValueForKey(UpgradeManager.getInstance().preferencesEngineKey) + 1;
        int handlePrefgrade = UpgradeManager.getInstance().getValueForKey(UpgradeManager.getInstance().preferencesHandlingKey) + 1;
        int brakePrefgrade = UpgradeManager.getInstance().getValueForKey(UpgradeManager.getInstance().preferencesBrakesKey) + 1;

        upgradesEngine = upgradesHandling = upgradesBrakes = 0;
        applyUpgradesConfigs(enginePrefgrade, handlePrefgrade, brakePrefgrade);

    }

    private void resetSpeed(){
        carLinearSpeed = 25;
        carLinearSpeedFixed = 25;
        carLinearSpeedFixedForBrake = 0;
        carLinearSpeedBoost = 70;
    }
    private void resetHandling(){
        carAngularSpeed = 10;
    }

    private void resetBrakes() {
        playerIncrementalOrDecrementalSpeedToSlow = 20;
    }

}
