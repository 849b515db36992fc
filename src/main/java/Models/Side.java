/*
 * Side is a model instance whose copy constructor rebuilds it from the source model and writes its
 * bounds into the shared side bounding box; it moves only by relative translation.
 */
package Models;

import Utils.BoundingBoxes;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;

public class Side extends ModelInstance{
    public final Vector3 center = new Vector3();
    public final Vector3 dimensions = new Vector3();
    public Side(Side model) {
        super(model.model);
        calculateBoundingBox(BoundingBoxes.getInstance().sideBoundingBox);
    }
    public Side(Model model) {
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
