/*
 * Runs the app's lifecycle: creation finishes queued asset loading, shows the menu screen and
 * captures the back key; each frame advances asset loading and renders the current screen; resume
 * reloads the assets matching that screen, then the skin and font files.
 */
package com.fenberen.beachmoto;

import Managers.AssetsManager;
import Managers.ScreenManager;

import Screens.MenuScreen;
import Screens.PlayScreen;

import Utils.Constants;
import Utils.NativeInterface;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;

public class MyGdxGame implements ApplicationListener {
	
    /**
     * Static, so each construction overwrites it for the whole process.
     */
    public static NativeInterface nativeInterface;
    
	public MyGdxGame(NativeInterface platformInterface){
	    nativeInterface = platformInterface;
	}
	
	@Override
	public void create() {
		AssetsManager.getInstance().finishLoading();
		ScreenManager.getInstance().loadScreen(ScreenManager.MENU_SCREEN);
		Gdx.input.setCatchBackKey(true);
	}

    @Override
    public void resize(int width, int height) {}

    @Override
	public void render() {
		// Steps background asset loading once per frame, before drawing.
		AssetsManager.getInstance().assets.update();
		// Rendering is skipped until a screen has been set.
		if(ScreenManager.getInstance().currentScreen != null)
			ScreenManager.getInstance().currentScreen.render(Gdx.graphics.getDeltaTime());
	}

    @Override
    public void pause() {}

    @Override
    public void resume() {
		if(ScreenManager.getInstance().currentScreen instanceof MenuScreen){
			AssetsManager.getInstance().loadMenuScreenAssets();
		}else if(ScreenManager.getInstance().currentScreen instanceof PlayScreen){
			AssetsManager.getInstance().loadPlayScreenAssets();
		}else{
			// Neither screen type matched, or no screen is set, so both asset sets load.
			AssetsManager.getInstance().loadMenuScreenAssets();
			AssetsManager.getInstance().loadPlayScreenAssets();
		}
		
		Constants.getInstance().reloadSkinAndFontFiles();
    }

    @Override
	public void dispose() {
        
    }
}
