/*
 * SignBoard is a model instance with center, dimensions and radius read from its own boundingBox
 * field as that box stands at construction. getTranslation returns the position through a reused
 * vector.
 */
package Models;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

public class SignBoard extends ModelInstance{
    private Vector3 position = new Vector3();

    public final Vector3 center = new Vector3();
    public final Vector3 dimensions = new Vector3();
    public float radius = 0f;
    Vector3 translation=new Vector3(0,0,0);
    public BoundingBox boundingBox = new BoundingBox();
    public SignBoard(SignBoard model) {
        // Copies from the given instance itself rather than its model, so the source transform is
        // copied too.
        super(model);
        boundingBox.getCenter(center);
        boundingBox.getDimensions(dimensions);
        radius = dimensions.len() / 2f;
    }

    public SignBoard(Model model) {
        super(model);
        boundingBox.getCenter(center);
        boundingBox.getDimensions(dimensions);
        radius = dimensions.len() / 2f;
    }

    public Vector3 getTranslation() {

        // Returns the reused translation vector, which the next call overwrites.
        return transform.getTranslation(translation);
    }
}
