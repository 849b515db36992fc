/*
 * Barrier swings a node named "danda" about X like a gate arm. update raises it until the tracked
 * angle passes 90, holds for two seconds, then lowers it until the angle drops below 0, and
 * repeats. getDanda binds the node, and isCollisionAngle reports whether the arm is at 25 degrees
 * or more.
 */
package Models;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.model.Node;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

public class Barrier extends ModelInstance {
    Node danda;
    Vector3 translation = new Vector3();
    /**
     * Degrees per second; the same amount turns the node and moves the angle counter.
     */
    float steeringSpeed = 7;
    public BoundingBox bounds = new BoundingBox();
    Quaternion rotation = new Quaternion();
    /**
     * Exactly one of increasing and decreasing is true at any time, starting with increasing.
     */
    boolean increasing = true;
    boolean decreasing = false;
    float angle = 0;
    float barrierTime = 0;
    boolean wait = false;
    public Barrier(Model model) {
        super(model);
        calculateBoundingBox(bounds);
    }

    public Barrier(ModelInstance copyFrom) {
        super(copyFrom);
        calculateBoundingBox(bounds);
    }

    public Vector3 getTranslation() {
        transform.getTranslation(translation);
        return translation;
    }

    public void update(float delta) {
        // Pauses for two seconds once the barrier is fully raised, otherwise swings it up or down
        if (wait) {
            barrierTime += delta;
            if (barrierTime > 2) {
                barrierTime = 0;
                wait = false;
            }
        } else {
            System.out.println("angle :  " + angle);
            if (increasing) {
                // danda is only set by getDanda(), so that must run before the first non-waiting
                // update.
                danda.globalTransform.rotate(Vector3.X, steeringSpeed * delta);
                angle += steeringSpeed * delta;
            }
            if (decreasing) {
                danda.globalTransform.rotate(Vector3.X, -steeringSpeed * delta);
                angle -= steeringSpeed * delta;
            }
            // The angle can overshoot a limit before the flip. Example: speed 7 and delta 0.5 step
            // it by 3.5, so 88 becomes 91.5 and triggers the wait.
            if (angle > 90) {
                wait = true;
                decreasing = true;
                increasing = false;
            }
            if (angle < 0) {
                increasing = true;
                decreasing = false;
            }
        }
    }

    public void getDanda()
    {
        danda = getNode("danda");
    }
    public boolean isCollisionAngle()
    {
        // Below 25 degrees the arm is not counted as blocking.
        if(angle<25){
            return false;
        }else{
            return true;
        }
    }
    public float getBarrierAngle(){
        return angle;
    }
}
