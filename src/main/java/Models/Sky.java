/*
 * Sky is a model instance that update pins near the car: each call replaces its transform with a
 * translation.
 */
package Models;

import Utils.BoundingBoxes;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;

public class Sky extends ModelInstance{
    public final Vector3 center = new Vector3();
    public final Vector3 dimensions = new Vector3();
    public Sky(Sky model) {
        super(model);
    }
    public Sky(Model model) {
        super(model);
    }

    public void update(Car car, float deltaTime)
    {
        // X and Y are zero and Z is the car's Z minus half the road depth. Example: car at Z 50
        // and depth 40 give Z 30.
        transform.setToTranslation(0, 0, car.getTranslation().z-BoundingBoxes.getInstance().roadBoundingBox.getDepth()/2);
    }
    public void translate(float x, float y, float z)
    {
        transform.trn(x,y,z);
    }
}
