/*
 * Stand-in for the phone's tilt sensor. The desktop backend always reports the accelerometer as
 * 0, so install() wraps Gdx.input: getAccelerometerY() answers from the arrow keys (Left -TILT,
 * Right +TILT) and every other call goes to the real input.
 */
package com.fenberen.beachmoto;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class TiltSensorStandIn {
    public static final float TILT = 5f;

    public static void install() {
        final Input input = Gdx.input;
        Gdx.input = (Input) Proxy.newProxyInstance(Input.class.getClassLoader(), new Class<?>[]{Input.class}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getName().equals("getAccelerometerY")) {
                    float tilt = 0;
                    if (input.isKeyPressed(Input.Keys.LEFT)) tilt -= TILT;
                    if (input.isKeyPressed(Input.Keys.RIGHT)) tilt += TILT;
                    return tilt;
                }
                try {
                    return method.invoke(input, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        });
    }
}
