/*
 * Holds one shared, eagerly created set of bounding boxes for the road, side, ball, chair and
 * tree, reached through getInstance. The boxes start empty, and callers fill and read them.
 */
package Utils;

import com.badlogic.gdx.math.collision.BoundingBox;

/*
    This class has bounding boxes for the scene objects.
 */

public class BoundingBoxes {

    private static BoundingBoxes ourInstance = new BoundingBoxes();

    public BoundingBox roadBoundingBox = new BoundingBox();
    public BoundingBox sideBoundingBox = new BoundingBox();
    public BoundingBox ballBoundingBox = new BoundingBox();
    public BoundingBox chairBoundingBox = new BoundingBox();
    public BoundingBox treeBoundingBox = new BoundingBox();

    public static BoundingBoxes getInstance() {
        return ourInstance;
    }

    private BoundingBoxes() {
    }
}
