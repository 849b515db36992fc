/*
 * Turns on GL profiling when constructed and, while loggerEnabled is true, prints shader switches,
 * draw calls, texture bindings and vertex count, then resets the counters so each report covers
 * only the time since the last one.
 */
package Utils;

import com.badlogic.gdx.graphics.profiling.GLProfiler;

public class Logger {
    private boolean loggerEnabled = false;

    public Logger(){
        GLProfiler.enable();
    }
    public void showRenderLogs(){
        if(loggerEnabled){
            System.out.println("shaderSwitches " +  GLProfiler.shaderSwitches);
            System.out.println("RenderCalls " +  GLProfiler.drawCalls);
            System.out.println("TextureBindings" +  GLProfiler.textureBindings);
            System.out.println("VertexCount " +  GLProfiler.vertexCount.count);
            GLProfiler.reset();
        }
    }
}
