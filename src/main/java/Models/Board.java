/*
 * Board is a model instance that update moves toward negative Z each frame at the shared car
 * linear speed; translate adds any other relative shift.
 */
package Models;

import Utils.CarConstants;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.math.Vector3;

public class Board extends ModelInstance{
    public final Vector3 center = new Vector3();
    public final Vector3 dimensions = new Vector3();

    public Board(Board model) {
        super(model);
    }
    public Board(Model model) {
        super(model);
    }

    public void update(float deltaTime)
    {
        // Example: speed 10 and delta 0.016 move it 0.16 units along negative Z.
        transform.trn(0, 0, -CarConstants.getInstance().carLinearSpeed*deltaTime);
    }
    public void translate(float x, float y, float z)
    {
        transform.trn(x,y,z);
    }
}
