/*
 * Road is a track segment. Its copy constructor also builds a separate instance of only the
 * "road016.001" node and fills the shared road bounding box from it; the cars read that box for
 * their steering limits. isVisible culls with a sphere around that box's center.
 */
package Models;

import Utils.BoundingBoxes;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;

public class Road extends ModelInstance{
    private Vector3 position = new Vector3();

    public final Vector3 center = new Vector3();
    public final Vector3 dimensions = new Vector3();
    public float radius = 0f;
    private Vector3 roadTranslation= new Vector3(0,0,0);
    private ModelInstance roadModel;
    public Road(Road road) {
        super(road.model);
        // Passing false keeps the node's own transform rather than merging it into the instance
        // transform.
        roadModel = new ModelInstance(model, "road016.001",false);
        roadModel.calculateBoundingBox(BoundingBoxes.getInstance().roadBoundingBox);
        // Center, dimensions and radius are set only here; the Model constructor leaves them at
        // zero.
        BoundingBoxes.getInstance().roadBoundingBox.getCenter(center);
        BoundingBoxes.getInstance().roadBoundingBox.getDimensions(dimensions);
        radius = dimensions.len() / 2f;
    }
    public Road(Model model) {
        super(model);
    }
    public ModelInstance getRoadModel(){
        return roadModel;
    }

    public void update(float deltaTime)
    {
    }
    public void translate(float x, float y, float z)
    {
        transform.trn(x,y,z);
    }
    public Vector3 getRoadTranslation(){
        transform.getTranslation(roadTranslation);
        return roadTranslation;
    }
    public boolean isVisible (PerspectiveCamera cam) {
        transform.getTranslation(position);
        position.add(center);
        // The sphere sits at the translation plus the box center, ignoring rotation.
        return cam.frustum.sphereInFrustum(position, radius);
    }
}
