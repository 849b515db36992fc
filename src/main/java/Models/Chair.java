/*
 * Chair is a model instance whose copy constructor rebuilds it from the source model and stores
 * its bounds in the shared chair bounding box; the Model constructor leaves that box as it is.
 */
package Models;

import Utils.BoundingBoxes;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;

public class Chair extends ModelInstance{
    public final Vector3 center = new Vector3();
    public final Vector3 dimensions = new Vector3();
    public Chair(Chair model) {
        super(model.model);
        calculateBoundingBox(BoundingBoxes.getInstance().chairBoundingBox);
    }
    public Chair(Model model) {
        super(model);
    }

    public void update(float deltaTime)
    {

    }
    public void translate(float x, float y, float z)
    {
        transform.trn(x,y,z);
    }
}
