/*
 * Tests whether two boxes, placed at their translations, overlap on the x and z axes. It also
 * flags a near miss in CarConstants when they come within 6 units while PlayScreen.collision is
 * false.
 */
package Utils;

import Screens.PlayScreen;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;

/*
    This class has collision for all objects using bounding boxes.
 */

public class Collider {

    public boolean checkCar1Collision(Vector3 translation1, Vector3 translation2, BoundingBox boundingBox1, BoundingBox boundingBox2, boolean accelerating){

        float z11, z12,x11,x12;
        float z21, z22,x21,x22;

        // Each translation is treated as its box's centre, with extents taken from the box's width
        // and depth; height and y are ignored.
        z11 = translation1.z  + (boundingBox1.getDepth())/2;
        z12 = translation1.z  - (boundingBox1.getDepth())/2;
        x11 = translation1.x + (boundingBox1.getWidth())/2 ;
        x12 = translation1.x - (boundingBox1.getWidth())/2;

        z21 = translation2.z  + (boundingBox2.getDepth())/2;
        z22 = translation2.z  - (boundingBox2.getDepth())/2;
        x21 = translation2.x + (boundingBox2.getWidth())/2 ;
        x22 = translation2.x - (boundingBox2.getWidth())/2;

        // Example: if box2 spans z 10 to 20, a box1 edge at 24 passes this widened test but fails
        // the exact test below. closeCall is only set here, never cleared.
        if((inBetweenCloser(z11, z21, z22) || inBetweenCloser(z12, z21, z22)) &&
                (inBetweenCloser(x11, x21, x22) || inBetweenCloser(x12, x21, x22))) {
            CarConstants.getInstance().closeCall = true;

        }

        if((inBetween(z11,z21,z22) || inBetween(z12,z21,z22)) &&
                (inBetween(x11,x21,x22) || inBetween(x12,x21,x22))){
            return true;
        }

        return false;
    }

    private boolean inBetween(float points, float z, float z1){

        if( points <= z && points >= z1){
            return true;
        }
        return false;
    }

    private boolean inBetweenCloser(float points, float z, float z1){

        if(points  <= z + 6 && points + 6 >= z1  && PlayScreen.collision == false){
            return true;
        }
        return false;
    }

}
