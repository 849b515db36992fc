/*
 * Starts the app by having the screen manager singleton load the menu screen.
 */
package com.fenberen.beachmoto;

import Managers.ScreenManager;

public class Game extends com.badlogic.gdx.Game {
	
	@Override
	public void create () {
        ScreenManager.getInstance().loadScreen(ScreenManager.MENU_SCREEN);
	}
}
