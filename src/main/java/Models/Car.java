/*
 * Car models the player's vehicle or an enemy, told apart by a car number where 0 is the player.
 * Steering keeps a sideways offset in bikePosition. A limit taken from the shared road bounding
 * box width bounds that offset. Each steering step sets the body to a fixed Z tilt, turns the
 * "steering" node for the player, and plays a bang sound near the limit. Enemies move along Z at
 * per-number speeds from CarConstants. Indicator materials found by applyBikerTexture blink red on
 * a one-second cycle. isVisible culls with a bounding sphere.
 */
package Models;

import Managers.AssetsManager;

import Screens.PlayScreen;

import Utils.BoundingBoxes;
import Utils.CarConstants;
import Utils.Constants;
import Utils.SoundManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.FloatAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.Pool;

public class Car extends ModelInstance implements Json.Serializable, Pool.Poolable {
    /**
     * Static flag shared by every Car. Only the player's right-steering call sets it, to true when
     * the car's Z translation exceeds 1 in magnitude.
     */
    public static boolean isCarMoving = false;
    Material indicatorLeft;
    Material indicatorRight;

    private ColorAttribute lightYellow;
    private Vector3 position = new Vector3();


    public final Vector3 center = new Vector3();
    public final Vector3 dimensions = new Vector3();
    /**
     * Radius of a sphere enclosing the bounding box, half its diagonal; only the Model constructor
     * computes it.
     */
    public float radius = 0f;
    /**
     * True while the offset is within bangWallDistance of the limit; the steering methods set and
     * clear it.
     */
    public boolean bangingAgainstWall = false;
    private float carRotationValue = 0.1f;

    float currentRotation = 0f;
    Vector3 translation = new Vector3();
    /**
     * Both steering methods add delta * carAngularSpeed * scale to this, so the sign of scale sets
     * the direction. Their trn moves X by the opposite amount, so this mirrors the X shift.
     */
    float bikePosition = 0;
    /**
     * Half the road width minus a margin: one car width for the player, six car widths for
     * enemies.
     */
    float distanceLimit = 0;
    /**
     * Fixed 5 degree tilts about Z; the steering methods copy these components into the transform
     * rather than adding rotation.
     */
    Quaternion rightQuaternion = new Quaternion(Vector3.Z, -5f);
    Quaternion leftQuaternion = new Quaternion(Vector3.Z, 5f);
    Quaternion bikeRotation = new Quaternion();

    private float indicatorTime = 0;

    public BoundingBox carBoundingBox = new BoundingBox();


    float transVal = 0;
    /**
     * Margin inside distanceLimit at which the wall bang starts.
     */
    float bangWallDistance = 0.6f;

    float steeringRotationMaxAngle = 90;

    /**
     * Degrees per second for turning the steering node, multiplied by scale.
     */
    float steeringSpeed = 400;

    float steeringAngleDelta = 2;
    float steeringValue = 0;
    private Quaternion steeringQuaternion = new Quaternion();

    Vector3 handTranslation = new Vector3();
    float handDistance = 0;
    boolean increasing = false;
    boolean decreasing = false;

    /**
     * The "steering" node, looked up again by several methods; it stays null when the model has no
     * such node.
     */
    Node handle;

    public Car(Car model, int carNumber) {
        super(model);
        // Blocks until the asset manager has finished every queued load.
        AssetsManager.getInstance().assets.finishLoading();
        calculateBoundingBox(carBoundingBox);
        if (getNode("steering") != null) {
            handle = getNode("steering");
        }
    }

    public Car(Model model) {
        super(model);
        calculateBoundingBox(carBoundingBox);
        carBoundingBox.getCenter(center);
        carBoundingBox.getDimensions(dimensions);
        // Example: dimensions (2, 1, 4) give a diagonal of about 4.58 and a radius of about 2.29.
        radius = dimensions.len() / 2f;
        if (getNode("steering") != null) {
            handle = getNode("steering");
        }
    }

    public Vector3 getTranslation() {
        transform.getTranslation(translation);
        return translation;
    }

    /**
     * Steering takes one step. It recomputes the limit for this car number, then moves and tilts
     * the car while the offset is above -distanceLimit. Last, it sets or clears the wall bang
     * state. With a road width of zero the whole step is skipped.
     */
    public void moveCarLeft(float delta, float scale, PerspectiveCamera camera, int carNumber) {
        System.out.println("1");
        if (getNode("steering") != null) {
            handle = getNode("steering");
        }
        if (carNumber == 0) {
            // Example: road width 10 and car width 1 give the player a limit of 4; an enemy gets
            // 10/2 - 6 = -1.
            distanceLimit = (BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2) - (carBoundingBox.getWidth());
        } else {
            distanceLimit = (BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2) - (carBoundingBox.getWidth() * 6);
        }
        if (BoundingBoxes.getInstance().roadBoundingBox.getWidth() != 0) {
            System.out.println("2");
            if (bikePosition > -distanceLimit) {
                System.out.println("3");

                bikePosition -= (-delta * CarConstants.getInstance().carAngularSpeed) * scale;

                transform.getTranslation(translation);
                // Rebuilds the transform from the current position and the right tilt with its z
                // scaled, then shifts X by -delta * carAngularSpeed * scale.
                transform.set(translation.x, translation.y, translation.z,
                        rightQuaternion.x, rightQuaternion.y, rightQuaternion.z * scale, rightQuaternion.w)
                        .trn(-delta * CarConstants.getInstance().carAngularSpeed * scale, 0, 0);
                // Only the player turns the steering node, and only while no collision is flagged.
                if (carNumber == 0 && !(PlayScreen.collision)) {
                    System.out.println("4");
                    steeringValue = steeringSpeed * scale * delta;
                    // The node turns about Y only while its rotation angle is under 270 degrees.
                    if (handle.globalTransform.getRotation(steeringQuaternion).getAngle() < 270) {
                        System.out.println("moving arm wowoowowo");
                        handle.globalTransform.rotate(Vector3.Y, -steeringSpeed * scale * delta);
                    }
                }
            }
            // Example: limit 4 and margin 0.6 start the bang once the offset drops below -3.4. The
            // sound plays only without a collision.
            if (-bikePosition > distanceLimit - bangWallDistance) {
                bangingAgainstWall = true;
                if (!(PlayScreen.collision)) {
                    SoundManager.getInstance().playBang();
                }
            } else if (bikePosition < distanceLimit - bangWallDistance) {
                bangingAgainstWall = false;
                SoundManager.getInstance().stopBang();
            }
        }
    }

    /**
     * Mirrors moveCarLeft, using the left tilt with z negated and a node angle floor of 90. For
     * the player it also updates the shared isCarMoving flag.
     */
    public void moveCarRight(float delta, float scale, PerspectiveCamera camera, int carNumber) {
        if (carNumber == 0) {
            distanceLimit = (BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2) - (carBoundingBox.getWidth());
            if (Math.abs(getTranslation().z) > 1) {
                isCarMoving = true;
            } else {
                isCarMoving = false;
            }
        } else {
            distanceLimit = (BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2) - (carBoundingBox.getWidth() * 6);
        }
        if (BoundingBoxes.getInstance().roadBoundingBox.getWidth() != 0) {

            // Movement is allowed only while the offset is below the limit.
            if (bikePosition < distanceLimit) {
                transform.getTranslation(translation);
                bikePosition -= (-delta * CarConstants.getInstance().carAngularSpeed) * scale;
                transform.set(translation.x, translation.y, translation.z,
                        leftQuaternion.x, leftQuaternion.y, -leftQuaternion.z * scale, leftQuaternion.w)
                        .trn(-delta * CarConstants.getInstance().carAngularSpeed * scale, 0, 0);

                if (carNumber == 0 && !(PlayScreen.collision)) {
                    steeringValue = steeringSpeed * scale * delta;
                    // The node turns only while its rotation angle is above 90 degrees.
                    if (handle.globalTransform.getRotation(steeringQuaternion).getAngle() > 90) {
                        handle.globalTransform.rotate(Vector3.Y, -steeringSpeed * scale * delta);
                    }
                }
            }

            // Example: limit 4 and margin 0.6 set the bang once the offset exceeds 3.4.
            if (bikePosition > distanceLimit - bangWallDistance) {
                bangingAgainstWall = true;
                if (!(PlayScreen.collision)) {
                    SoundManager.getInstance().playBang();
                }
            } else if (-bikePosition < distanceLimit - bangWallDistance) {
                SoundManager.getInstance().stopBang();
                bangingAgainstWall = false;
            }
        }
    }

    public void update(float deltaTime) {
    }

    /**
     * Numbers 1 and 2 drive toward positive Z, and numbers 3 through 8 toward negative Z. Each
     * moves at its own CarConstants speed times deltaTime. Any other number, including the
     * player's 0, leaves the car in place.
     */
    public void updateEnemy(float deltaTime, int carNumber) {
        if (carNumber == 1) {
            transform.trn(0, 0, CarConstants.getInstance().enemyCar1LinearSpeed * deltaTime);
        }
        if (carNumber == 2) {
            transform.trn(0, 0, CarConstants.getInstance().enemyCar2LinearSpeed * deltaTime);
        }
        if (carNumber == 3) {
            transform.trn(0, 0, -CarConstants.getInstance().enemyCar3LinearSpeed * deltaTime);
        }
        if (carNumber == 4) {
            transform.trn(0, 0, -CarConstants.getInstance().enemyCar4LinearSpeed * deltaTime);
        }
        if (carNumber == 5) {
            transform.trn(0, 0, -CarConstants.getInstance().enemyCar5LinearSpeed * deltaTime);
        }
        if (carNumber == 6) {
            transform.trn(0, 0, -CarConstants.getInstance().enemyCar6LinearSpeed * deltaTime);
        }
        if (carNumber == 7) {
            transform.trn(0, 0, -CarConstants.getInstance().enemyCar7LinearSpeed * deltaTime);
        }
        if (carNumber == 8) {
            transform.trn(0, 0, -CarConstants.getInstance().enemyCar8LinearSpeed * deltaTime);
        }
    }

    public void translate(float x, float y, float z) {
        transform.trn(x, y, z);
    }

    /**
     * Replaces the whole transform with a pure translation, which drops any tilt.
     */
    public void setToTranslation(float x, float y, float z) {
        transform.setToTranslation(x, y, z);
    }

    /**
     * Clears the right indicator first. The left one shows red with full shininess in the first
     * half second of each one-second cycle and is cleared in the second half. Nothing happens
     * until applyBikerTexture has found both materials.
     */
    public void showIndicatorLeft() {
        if (indicatorLeft != null && indicatorRight != null) {
            indicatorRight.clear();
            // indicatorTime is shared by both sides, so switching sides carries on the same cycle.
            // Example: at 60 fps it passes 0.5 after about 30 frames and wraps after about 60.
            indicatorTime += Gdx.graphics.getDeltaTime();
            if (!indicatorLeft.has(ColorAttribute.Diffuse) && (indicatorTime > 0 && indicatorTime < 0.5f)) {
                indicatorLeft.set(ColorAttribute.createDiffuse(Color.RED));
                indicatorLeft.set(FloatAttribute.createShininess(255));
            }
            if ((indicatorTime > 0.5f && indicatorTime < 1f) && indicatorLeft.has(ColorAttribute.Diffuse)) {
                indicatorLeft.clear();
            }
            if (indicatorTime > 1f) {
                indicatorTime = 0;
            }
        }
    }

    /**
     * Same cycle as showIndicatorLeft with the sides swapped.
     */
    public void showIndicatorRight() {
        if (indicatorLeft != null && indicatorRight != null) {
            indicatorLeft.clear();
            indicatorTime += Gdx.graphics.getDeltaTime();
            if (!indicatorRight.has(ColorAttribute.Diffuse) && (indicatorTime > 0 && indicatorTime < 0.5f)) {
                indicatorRight.set(ColorAttribute.createDiffuse(Color.RED));
                indicatorRight.set(FloatAttribute.createShininess(255));
            }
            if ((indicatorTime > 0.5f && indicatorTime < 1f) && indicatorRight.has(ColorAttribute.Diffuse)) {
                indicatorRight.clear();
            }
            if (indicatorTime > 1f) {
                indicatorTime = 0;
            }
        }
    }

    public void offIndicator() {
        if (indicatorLeft != null) {
            indicatorLeft.clear();
            indicatorRight.clear();
        }
    }

    private void setIndicatorMaterial(String materialId, int textureId) {
    }

    @Override
    public void write(Json json) {

    }

    @Override
    public void read(Json json, JsonValue jsonData) {

    }

    /**
     * Binds the steering node and gives material "01 - Default" an enemy car texture picked by
     * getRandomNumberInRange(0, 2). It also finds the indicator materials by id; until this runs,
     * the indicator methods do nothing.
     */
    public void applyBikerTexture() {
        if (getNode("steering") != null) {
            handle = getNode("steering");
        }

         int carTextureNumber= Constants.getInstance().getRandomNumberInRange(0,2);
        Material carMaterial = getMaterial("01 - Default");
        if (carMaterial != null) {
            carMaterial.set(TextureAttribute.createDiffuse(AssetsManager.getInstance().enemyCars[carTextureNumber]));
        }
        // Materials are matched by id; a later duplicate id replaces an earlier match.
        for (int j = 0; j < materials.size; j++) {
            if (materials.get(j).id.equals("Material")) {
            }
            if (materials.get(j).id.equals("leftIndicator")) {
                indicatorLeft = materials.get(j);
            }
            if (materials.get(j).id.equals("rightIndicator")) {
                indicatorRight = materials.get(j);
            }
        }

    }

    @Override
    public void reset() {
    }

    /**
     * Tests a sphere at the translation plus the box center against the frustum, ignoring
     * rotation. Center and radius stay zero unless the Model constructor ran.
     */
    public boolean isVisible(PerspectiveCamera cam) {
        transform.getTranslation(position);
        position.add(center);
        return cam.frustum.sphereInFrustum(position, radius);
    }

    public float getCarRotationValue() {
        return carRotationValue;
    }

    /**
     * A brake speed above -10 leaves the car in place. At -10 or lower the car moves by that speed
     * along Z on each call, with no delta scaling.
     */
    public void updateBrakes(float deltaTime) {
        System.out.println("train speed reducing " + CarConstants.getInstance().getBrakesSpeed());
        if (CarConstants.getInstance().getBrakesSpeed() > -10) {
            transform.trn(0, 0, 0);
        } else {
            transform.trn(0, 0, CarConstants.getInstance().getBrakesSpeed());
        }
    }

    public void handMotion(float val, boolean forward) {
    }
}
