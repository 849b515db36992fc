/*
 * Marks screens in this package; adds nothing beyond libGDX's Screen contract.
 */
package Screens;

import com.badlogic.gdx.Screen;

public interface ScreenInterface extends Screen {

}
