/*
 * Ball is a model instance whose copy constructor rebuilds it from the source's model and writes
 * its model-space bounds into the shared ball bounding box; it moves only by relative translation.
 */
package Models;

import Utils.BoundingBoxes;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;

public class Ball extends ModelInstance{
    public final Vector3 center = new Vector3();
    public final Vector3 dimensions = new Vector3();
    public Ball(Ball model) {
        super(model.model);
        // Each copy overwrites the shared box, so it holds the bounds of the ball built last.
        calculateBoundingBox(BoundingBoxes.getInstance().ballBoundingBox);
    }
    public Ball(Model model) {
        super(model);
        calculateBoundingBox(BoundingBoxes.getInstance().ballBoundingBox);
    }

    public void update(float deltaTime)
    {

    }
    public void translate(float x, float y, float z)
    {
        transform.trn(x,y,z);
    }
}
