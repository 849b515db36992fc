/*
 * Places oncoming cars by moving entries 1 and 2 of a car array relative to entry 0, using the
 * road's bounding box for side offsets and distance. generateCarPattern reads the public counter
 * currentPattern and runs the placement routine for that step. Each routine advances the counter
 * by one, so successive calls walk through eight placements in order. Each routine flips a random
 * boolean to pick a side, copies entry 0's y, and sets z as an offset along negative z from entry
 * 0.
 */
package ai;

import Models.Car;

import Utils.BoundingBoxes;
import Utils.Constants;

import com.badlogic.gdx.utils.Array;

//Responsible to control car generation patterns.
public class CarGenerationPattern {
    /**
     * Index of the next placement step, from 0 to 7. Any other value matches no branch in
     * generateCarPattern, so calls then move nothing. The field is public, so outside code can set
     * the next step.
     */
    public int currentPattern = 0;
    /**
     * Multiplier on road depth for the spawn distance: with a road depth of 10, cars land 12 units
     * along negative z from entry 0. Steps 2 and 3 use a fixed factor of 2 instead.
     */
    private float generateCarDistanceFromPlayer = 1.2f;


    /**
     * Runs exactly one step per call. The array needs at least three cars because most steps read
     * entry 2, and libGDX Array.get throws IndexOutOfBoundsException for an index at or past its
     * size.
     */
    public void generateCarPattern(float timeElapsed , Array<Car> cars) {
        if (currentPattern == 0) { //0
            generateSequence1(cars);
        } else if (currentPattern == 1) { //1
            generateSequence2(cars);
        } else if (currentPattern == 2) { //2
            generateSequence3(cars);
        } else if (currentPattern == 3) { //3
            generateSequence4(cars);
        } else if (currentPattern == 4) { //4
            generateSequence5(cars);
        } else if (currentPattern == 5) { //5
            generateSequence6(cars);
        } else if (currentPattern == 6) { //6
            generateSequence7(cars);
        } else if (currentPattern == 7) { //7
            generateSequence8(cars);
        }
    }

    private void generateSequence1(Array<Car> cars) {
        // The counter moves on before the car is placed, so the next call runs the following step
        // whichever side is picked.
        currentPattern++;
        // True puts the car on the negative-x side and false on the mirrored positive-x side; both
        // branches use the same distance.
        if (Constants.getInstance().random.nextBoolean()) {
            // x is one and a half road widths out, pulled toward the centre by car 2's width. With
            // road width 4 and car width 1, x = -4/2*3 + 1 = -5, and the else branch gives 5; z is
            // entry 0's z minus road depth times 1.2.
            cars.get(1).transform.setToTranslation(-BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 * 3 + cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer);
        }
        else {
            cars.get(1).transform.setToTranslation(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 * 3 - cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer);
        }
    }

    /**
     * Places car 1 exactly as generateSequence1 does, leaving the counter at 2.
     */
    private void generateSequence2(Array<Car> cars) {
        currentPattern++;
        if (Constants.getInstance().random.nextBoolean()) {
            cars.get(1).transform.setToTranslation(-BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 * 3 + cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer);
        }
        else {
            cars.get(1).transform.setToTranslation(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 * 3 - cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer);
        }
    }

    /**
     * The inward offset here is half of car 1's own width, and the distance is twice the road
     * depth. With road width 4, car width 1 and road depth 10, x = -5.5 or 5.5 and z = entry 0's z
     * minus 20.
     */
    private void generateSequence3(Array<Car> cars) {
        currentPattern++;
        if (Constants.getInstance().random.nextBoolean()) {
            cars.get(1).transform.setToTranslation(-BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 * 3 + cars.get(1).carBoundingBox.getWidth() / 2, cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * 2);
        }
        else {
            cars.get(1).transform.setToTranslation(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 * 3 - cars.get(1).carBoundingBox.getWidth() / 2, cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * 2);
        }
    }

    /**
     * Same placement as generateSequence3, leaving the counter at 4.
     */
    private void generateSequence4(Array<Car> cars) {
        currentPattern++;
        if (Constants.getInstance().random.nextBoolean()) { // LeftRoad
            cars.get(1).transform.setToTranslation(-BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 * 3 + cars.get(1).carBoundingBox.getWidth() / 2, cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * 2);
        }
        else {
            cars.get(1).transform.setToTranslation(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 * 3 - cars.get(1).carBoundingBox.getWidth() / 2, cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * 2);
        }
    }

    /**
     * Moves two cars onto one randomly chosen side in a column: car 2 at the usual distance and
     * car 1 half a road depth beyond it.
     */
    private void generateSequence5(Array<Car> cars) {
        currentPattern++;
        if (Constants.getInstance().random.nextBoolean()) { // LeftRoad
            // With road depth 10, car 1 goes to entry 0's z minus 12 minus 5, that is minus 17,
            // while car 2 on the next line sits at minus 12; both share the same x.
            cars.get(1).transform.setToTranslation(-BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 * 3 + cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer - BoundingBoxes.getInstance().roadBoundingBox.getDepth()/ 2);
            cars.get(2).transform.setToTranslation(-BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 * 3 + cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer);
        }
        else {
            cars.get(1).transform.setToTranslation(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 * 3 - cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer - BoundingBoxes.getInstance().roadBoundingBox.getDepth()/ 2);
            cars.get(2).transform.setToTranslation(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 * 3 - cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer);
        }
    }
    /**
     * Splits the pair across sides: car 1 takes the randomly chosen side half a road depth farther
     * along, and car 2 takes the mirrored side at the usual distance.
     */
    private void generateSequence6(Array<Car> cars){

        currentPattern++;
        if (Constants.getInstance().random.nextBoolean()) {
            cars.get(1).transform.setToTranslation(-BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 * 3 + cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer - BoundingBoxes.getInstance().roadBoundingBox.getDepth()/ 2);
            // The opposite sign of x from the line above puts car 2 across from car 1; with road
            // width 4 and car width 1, that is x = 5 against -5.
            cars.get(2).transform.setToTranslation(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 * 3 - cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer);
        }
        else {
            cars.get(1).transform.setToTranslation(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 * 3 - cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer - BoundingBoxes.getInstance().roadBoundingBox.getDepth()/ 2);
            cars.get(2).transform.setToTranslation(-BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 * 3 + cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer);

        }
    }

    /**
     * Same placement as generateSequence6, leaving the counter at 7.
     */
    private void generateSequence7(Array<Car> cars){

        currentPattern++;
        if (Constants.getInstance().random.nextBoolean()) {
            cars.get(1).transform.setToTranslation(-BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 * 3 + cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer - BoundingBoxes.getInstance().roadBoundingBox.getDepth()/ 2);
            cars.get(2).transform.setToTranslation(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 * 3 - cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer);

        }
        else {
            cars.get(1).transform.setToTranslation(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 * 3 - cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer - BoundingBoxes.getInstance().roadBoundingBox.getDepth()/ 2);
            cars.get(2).transform.setToTranslation(-BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 * 3 + cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer);

        }
    }

    /**
     * Same two-car column on one random side as generateSequence5. It leaves the counter at 8,
     * which no branch of generateCarPattern handles, so later calls place nothing until
     * currentPattern is set again.
     */
    private void generateSequence8(Array<Car> cars){

        currentPattern++;
        if (Constants.getInstance().random.nextBoolean()) {
            cars.get(1).transform.setToTranslation(-BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 * 3 + cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer - BoundingBoxes.getInstance().roadBoundingBox.getDepth()/ 2);
            cars.get(2).transform.setToTranslation(-BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 * 3 + cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer);

        }
        else {
            cars.get(1).transform.setToTranslation(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 * 3 - cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer - BoundingBoxes.getInstance().roadBoundingBox.getDepth()/ 2);
            cars.get(2).transform.setToTranslation(BoundingBoxes.getInstance().roadBoundingBox.getWidth() / 2 * 3 - cars.get(2).carBoundingBox.getWidth(), cars.get(0).getTranslation().y, cars.get(0).getTranslation().z - BoundingBoxes.getInstance().roadBoundingBox.getDepth() * generateCarDistanceFromPlayer);

        }
    }


}
