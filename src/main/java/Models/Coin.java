/*
 * Coin is a model instance that computes its own bounding box in both constructors and exposes its
 * current position through a reused vector.
 */
package Models;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

public class Coin extends ModelInstance{
    public final Vector3 center = new Vector3();
    public final Vector3 dimensions = new Vector3();
    public BoundingBox coinBoundingBox = new BoundingBox();
    public Vector3 translation = new Vector3();
    public Coin(Coin model) {
        // Builds from the source's model, so the source's transform is not carried over.
        super(model.model);
        calculateBoundingBox(coinBoundingBox);
    }
    public Coin(Model model) {
        super(model);
        calculateBoundingBox(coinBoundingBox);
    }

    public void update(float deltaTime)
    {

    }
    public void translate(float x, float y, float z)
    {
        transform.trn(x,y,z);
    }
    public Vector3 getTranslation() {
        // Writes into the shared translation field, so every caller gets the same vector, changed
        // by the next call.
        transform.getTranslation(translation);
        return translation;
    }
}
