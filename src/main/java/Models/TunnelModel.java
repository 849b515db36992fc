/*
 * TunnelModel computes its own bounding box in both constructors and derives center, dimensions
 * and an enclosing radius from it. isVisible uses these for a frustum test with a sphere placed at
 * the translation plus the box center.
 */
package Models;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

public class TunnelModel extends ModelInstance{
    private Vector3 position = new Vector3();
    public final Vector3 center = new Vector3();
    public final Vector3 dimensions = new Vector3();
    public float radius = 0f;

    Vector3 translation=new Vector3(0,0,0);

    public BoundingBox boundingBox = new BoundingBox();
    public TunnelModel(TunnelModel model) {
        // Copies from the given instance itself, so the source transform is copied too.
        super(model);
        // center, dimensions and radius come from the bounding box calculated here. Radius is half
        // its diagonal.
        calculateBoundingBox(boundingBox);
        boundingBox.getCenter(center);
        boundingBox.getDimensions(dimensions);
        radius = dimensions.len() / 2f;
    }

    public TunnelModel(Model model) {
        super(model);
        calculateBoundingBox(boundingBox);
        boundingBox.getCenter(center);
        boundingBox.getDimensions(dimensions);
        // Example: dimensions (6, 4, 12) give a diagonal of 14 and a radius of 7.
        radius = dimensions.len() / 2f;
    }

    public Vector3 getTranslation() {
        // Returns the reused translation vector, which the next call overwrites.
        return transform.getTranslation(translation);
    }

    public boolean isVisible (PerspectiveCamera cam) {
        transform.getTranslation(position);
        position.add(center);
        // The test ignores any rotation or scale in the transform.
        return cam.frustum.sphereInFrustum(position, radius);
    }
}
