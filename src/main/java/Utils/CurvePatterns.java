/*
 * Produces a slowly changing pair of X and Y offsets that sweeps through ten curve patterns in
 * turn, driven by a running distance. Each updatePatternValues call advances distance by
 * distanceIncrementValue times delta and picks the 100-wide band the distance falls in. It then
 * lets generatePatternValues nudge the shared X and Y values for that band, and callers read them
 * through the getters. The normalizing flag carries state across calls, so a return-to-centre
 * phase runs before a swing to the opposite side. After the tenth band the distance wraps to zero
 * and the cycle starts again.
 */
package Utils;

public class CurvePatterns {
    /**
     * Single shared instance created at class load; callers reach it only through getInstance.
     */
    private static final CurvePatterns ourInstance = new CurvePatterns();
    private float distance = 0;
    private float distanceIncrementValue = 5;
    /**
     * Upper bounds of the ten bands, filled by the constructor with 100, 200 ... 1000.
     */
    private float[] patternDistanceValue = new float[10];
    private float xLimit = 7;
    /**
     * Per-unit-of-delta steps for X and Y. Distance grows 5 per unit, so each band lasts 20 units
     * of summed delta, during which a value moves about 0.2 * 20 = 4, well short of xLimit 7.
     */
    private float incrementValueX = .2f;
    private float incrementValueY = .2f;
    private boolean normalizing = true;
    private float patternValueY = 0;
    private float patternValueX = 0;

    public static CurvePatterns getInstance() {
        return ourInstance;
    }
    private CurvePatterns(){
        for (int i=0;i < patternDistanceValue.length;i++){
            patternDistanceValue[i] = (i+1)*100;
        }
    }
    /**
     * Bands are tested in ascending order, so each distance goes to the first band whose bound it
     * does not exceed; e.g. distance 150 fails 100 and matches 200, running pattern 1.
     */
    public void updatePatternValues(float delta){
        distance += distanceIncrementValue * delta;
        if(distance <= patternDistanceValue[0]){
            generatePatternValues(0,delta);
        }else if (distance <= patternDistanceValue[1]) {
            generatePatternValues(1,delta);
        }else if (distance <= patternDistanceValue[2]) {
            generatePatternValues(2,delta);
        }else if (distance <= patternDistanceValue[3]) {
            generatePatternValues(3,delta);
        }else if (distance <= patternDistanceValue[4]) {
            generatePatternValues(4,delta);
        }else if (distance <= patternDistanceValue[5]) {
            generatePatternValues(5,delta);
        }else if (distance <= patternDistanceValue[6]) {
            generatePatternValues(6,delta);
        }else if (distance <= patternDistanceValue[7]) {
            generatePatternValues(7,delta);
        }else if (distance <= patternDistanceValue[8]) {
            generatePatternValues(8,delta);
        }else if (distance <= patternDistanceValue[9]) {
            generatePatternValues(9,delta);
        }else
            distance =0;
    }
    /**
     * Mutates patternValueX and patternValueY in place, so each result builds on the previous
     * call's values and on the normalizing flag.
     */
    private void generatePatternValues(int patternNumber,float delta){
        switch (patternNumber){
            case 0:
                // Pattern 0 holds both values at the centre.
                patternValueX = 0;
                patternValueY = 0;
                break;
            case 1:
                if(patternValueX < xLimit)
                    patternValueX += incrementValueX * delta;             //half circle right
                patternValueY = 0;
                // Arms the bring-in phase for the pattern that follows.
                normalizing = true;
                break;
            case 2:
                // The bring-in phase runs only while normalizing is true on entry. Cases 1, 4 and 7
                // set it back to true.
                if(normalizing){
                    if(patternValueX > 0)
                        patternValueX -= incrementValueX * delta;           //bring in positive x from circle
                    else
                        normalizing = false;
                }
                else {
                    if (patternValueX > -xLimit)                          // half circle LEFT
                        patternValueX -= incrementValueX * delta;
                    patternValueY = 0;
                }
                break;
            case 3:
                if(patternValueX < 0)
                    patternValueX += incrementValueX * delta;           //bring in negative x from circle
                else
                    patternValueX = 0;
                patternValueY = 0;
                break;
            case 4:
                if(patternValueY < xLimit)
                    patternValueY += incrementValueY * delta;          //half circle up
                patternValueX = 0;
                normalizing = true;
                break;
            case 5:
                // Same two-phase scheme as pattern 2, applied to Y.
                if(normalizing){
                    if(patternValueY > 0)
                        patternValueY -= incrementValueY * delta;           //bring in positive y from circle
                    else
                        normalizing = false;
                }
                else{
                    if(patternValueY > -xLimit)                       // half circle DOWN
                        patternValueY -= incrementValueY * delta;
                    patternValueX = 0;
                }
                break;
            case 6:
                if(patternValueY < 0)
                    patternValueY += incrementValueY * delta;           //bring in negative y from circle
                else
                    patternValueY = 0;
                patternValueX = 0;
                break;
            case 7:
                if(patternValueY < xLimit)
                    patternValueY += incrementValueY * delta;          //half circle up
                // X mirrors Y, so this pattern and the next two move along the diagonal.
                patternValueX = patternValueY;
                normalizing = true;
                break;
            case 8:
                if(normalizing){
                    if(patternValueY > 0){
                        patternValueY -= incrementValueY * delta;           //bring in positive y from circle
                        patternValueX = patternValueY;
                    }
                    else
                        normalizing = false;
                }
                else{
                    if(patternValueY > -xLimit)                       // half circle DOWN
                        patternValueY -= incrementValueY * delta;
                    patternValueX = patternValueY;
                }
                break;
            case 9:
                // Brings Y back up to zero from below, and X ends each call equal to Y.
                if(patternValueY < 0)
                    patternValueY += incrementValueY * delta;           //bring in negative y from circle
                else
                    patternValueY = 0;
                patternValueX = 0;
                patternValueX = patternValueY;
                break;
        }
    }

    /**
     * Returns the value left by the most recent updatePatternValues call; reading it does not
     * advance the pattern.
     */
    public float getPatternValueX() {
        return patternValueX;
    }

    public float getPatternValueY() {
        return patternValueY;
    }

    public void setPatternValueXZero() {

    }
    public void setPatternValueYZero() {

    }
}
