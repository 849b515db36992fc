/*
 * Implements a libGDX Shader that draws each renderable with the underwater GLSL pair and binds
 * its diffuse texture to unit 0. The expected order is init once, then for each batch begin,
 * render for each renderable, and end, with dispose at the end. begin uploads the per-batch
 * uniforms and advances a bouncing offset. render advances a frame-timed oscillation of the curve
 * value, uploads the world, view and projection matrices, and draws the mesh part. The curve
 * values are static, so every instance shares them and each instance's render advances them.
 */
package Shaders;

import Utils.CurvePatterns;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g3d.Renderable;
import com.badlogic.gdx.graphics.g3d.Shader;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.RenderContext;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class TestShader implements Shader {
    /**
     * Static, so the oscillation is shared by all instances; render keeps it near -5 to 5, going
     * at most one step past either end before reversing.
     */
    static float CURVE_VALUE = -5;
    static float CURVE_VALUE1 = -5;
    Camera camera;
    RenderContext context;
    ShaderProgram program;
    /**
     * Uniform locations looked up once in init and reused in every batch.
     */
    int u_projTrans, u_worldTrans, u_view, u_curve, u_curveLeftRight, offset, deltaTime;
    float delta, curveChangeDeltaTime;
    /**
     * Id of the last frame whose delta was added to the curve timer; it starts at -1 so the first
     * frame always counts.
     */
    long curveFrameId = -1;
    int u_color;
    float delta1, curveChangeDeltaTime1;
    float CURVE_LEFT_RIGHT_VALUE = 0;
    float incrementingDecrementingValue = 2;
    float timeToChangeCurve = 0.3f;
    boolean decrementing = false;
    boolean incrementing = true;
    float offsett = 0;
    boolean incrementingOffsett = true;
    boolean decrementingOffsett = false;
    float BLUR_RADIUS = 30000;
    Vector3 vecout = new Vector3();
    float incrementingDecrementingValue1 = 2;
    float timeToChangeCurve1 = 0.3f;
    boolean decrementing1 = false;
    boolean incrementing1 = true;

    @Override
    public void init() {
        String vert = Gdx.files.internal("shaders/underwater.vertex.glsl").readString();
        String frag = Gdx.files.internal("shaders/underwater.fragment.glsl").readString();

        program = new ShaderProgram(vert, frag);

        // A failed compile aborts with the GLSL log as the message, so a broken shader file fails
        // in init and not at draw time.
        if (!program.isCompiled())
            throw new GdxRuntimeException(program.getLog());


        u_projTrans = program.getUniformLocation("u_projTrans");
        u_worldTrans = program.getUniformLocation("u_worldTrans");
        u_view = program.getUniformLocation("u_view");
        u_curve = program.getUniformLocation("u_curve");
        u_curveLeftRight = program.getUniformLocation("u_curveLeftRight");
        offset = program.getUniformLocation("offset");
        deltaTime = program.getUniformLocation("deltaTime");
        u_color = program.getUniformLocation("u_color");

    }

    @Override
    public void dispose() {
        program.dispose();
    }

    @Override
    public void begin(Camera camera, RenderContext context) {
        this.camera = camera;
        this.context = context;

        program.begin();

        // Set to camera.combined here, but render overwrites it with camera.projection for each
        // renderable and uploads the view matrix separately.
        program.setUniformMatrix(u_projTrans, this.camera.combined);

        program.setUniformf(u_curve, 0);

        // The horizontal bend comes from the shared CurvePatterns value on each batch, while
        // u_curve is held at 0.
        program.setUniformf(u_curveLeftRight, CurvePatterns.getInstance().getPatternValueX());

        program.setUniformf(offset, 0);

        // offsett bounces between 0 and 3
        if (incrementingOffsett) {
            // At 0.01 per begin call, about 300 batches take offsett from 0 past 3 before it
            // turns.
            offsett += 0.01f;
        }
        if (decrementingOffsett) {
            offsett -= 0.01f;
        }
        if (offsett > 3) {
            incrementingOffsett = false;
            decrementingOffsett = true;
        }
        if (offsett < 0) {
            incrementingOffsett = true;
            decrementingOffsett = false;
        }
        // Frame delta scaled by 1/1000, 2π and 0.75: at 60 fps, 0.01667 s gives about 7.85e-5.
        program.setUniformf(deltaTime, (float) (Gdx.graphics.getDeltaTime() / 1000.0 * 2 * 3.14159 * 0.75));

        // For the whole batch, fragments at equal or nearer depth pass the depth test and back
        // faces are culled.
        context.setDepthTest(GL20.GL_LEQUAL);
        context.setCullFace(GL20.GL_BACK);

    }


    @Override
    public void render(Renderable renderable) {
        getOffset();
        delta = Gdx.graphics.getDeltaTime();

        // A frame's time counts once, however many renderables the frame draws.
        if (curveFrameId != Gdx.graphics.getFrameId()) {
            curveFrameId = Gdx.graphics.getFrameId();
            curveChangeDeltaTime += delta;
        }
        // Once more than 0.3 s has built up, one step of 2 × this frame's delta is applied: at 60
        // fps that is about every 19 frames, moving CURVE_VALUE by about 0.033; once it passes 5
        // or drops below -5 the direction reverses for the next step.
        if (curveChangeDeltaTime > timeToChangeCurve) {
            if (incrementing) {
                CURVE_VALUE = CURVE_VALUE + incrementingDecrementingValue * delta;
            }
            if (decrementing) {
                CURVE_VALUE = CURVE_VALUE - incrementingDecrementingValue * delta;
            }
            if (CURVE_VALUE > 5) {
                decrementing = true;
                incrementing = false;
            }
            if (CURVE_VALUE < -5) {
                decrementing = false;
                incrementing = true;
            }

            // The reset also keeps later renderables in the same frame from stepping again,
            // because the timer no longer exceeds the threshold.
            curveChangeDeltaTime = 0;
        }

        program.setUniformMatrix(u_worldTrans, renderable.worldTransform);
        program.setUniformMatrix(u_view, camera.view);

        program.setUniformMatrix(u_projTrans, camera.projection);

        // With a diffuse texture, that texture is bound to unit 0; without one, the renderable's
        // own material is given a blue diffuse color instead.
        if (renderable.material.get(TextureAttribute.Diffuse) != null) {
            ((TextureAttribute) (renderable.material.get(TextureAttribute.Diffuse))).textureDescription.texture.bind(0);
        } else {
            renderable.material.set(ColorAttribute.createDiffuse(Color.BLUE));

        }
        // The sampler is set by name to unit 0, the unit the texture branch binds to.
        program.setUniformi("u_texture", 0);

        renderable.meshPart.render(program);

    }

    /**
     * Works like the curve step in render but with its own accumulator, which adds every call's
     * delta without the per-frame check.
     */
    private void updownCurve() {
        delta1 = Gdx.graphics.getDeltaTime();

        curveChangeDeltaTime1 += delta1;

        if (curveChangeDeltaTime1 > timeToChangeCurve1) {
            if (incrementing1) {
                CURVE_VALUE = CURVE_VALUE + incrementingDecrementingValue1 * delta1;
            }
            if (decrementing1) {
                CURVE_VALUE1 = CURVE_VALUE1 - incrementingDecrementingValue1 * delta1;
            }
            if (CURVE_VALUE1 > 5) {
                decrementing1 = true;
                incrementing1 = false;
            }
            if (CURVE_VALUE1 < -5) {
                decrementing1 = false;
                incrementing1 = true;
            }

            curveChangeDeltaTime1 = 0;
        }
    }

    @Override
    public void end() {

        program.end();

    }

    /**
     * Returns 0, so this shader has no ordering preference against other shaders.
     */
    @Override
    public int compareTo(Shader other) {
        return 0;
    }

    /**
     * Accepts every renderable, whether or not it has a texture.
     */
    @Override
    public boolean canRender(Renderable instance) {
        return true;
    }


    /**
     * offset is an int, so += 0.01 truncates back to an int: a non-negative value stays the same,
     * and only a value over 10 resets to 0.
     */
    public int getOffset() {
        offset += 0.01;
        if (offset > 10) {
            offset = 0;
        }

        return offset;
    }
}
