/*
 * Writes a new entry into a five-place high-score table kept in libGDX Preferences under the keys
 * p1score/p1name through p5score/p5name, with p1 as the top place. The constructor fixes the score
 * and the place it goes in, and the text-input dialog then calls input with the typed name or
 * canceled if the player dismisses it. Both callbacks run the same shift-and-insert logic,
 * differing only in the stored name, and both end with a flush so the table is saved.
 */
package Utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Preferences;

public class MyTextInputListener implements Input.TextInputListener {
    /**
     * The score to store, fixed at construction and written unchanged whichever callback fires.
     */
    private int score;
    /**
     * Zero-based target place: 0 means p1, 4 means p5.
     */
    private int lastGreaterIndex;

    public MyTextInputListener(int totalScore, int lastGreaterIndex){
        this.score = totalScore;
        this.lastGreaterIndex = lastGreaterIndex;
    }

    @Override
    public void input(String text) {
        // Both callbacks open the store named in Constants, so they read and write the same table.
        Preferences prefs = Gdx.app.getPreferences(Constants.getInstance().preferencesString);

        // Shift lower entries down one place and insert the new score at lastGreaterIndex
        if( this.lastGreaterIndex == 0){
            prefs.putInteger("p5score", prefs.getInteger("p4score"));
            prefs.putString("p5name", prefs.getString("p4name", ""));
            prefs.putInteger("p4score", prefs.getInteger("p3score"));
            prefs.putString("p4name", prefs.getString("p3name", ""));
            prefs.putInteger("p3score", prefs.getInteger("p2score"));
            prefs.putString("p3name", prefs.getString("p2name", ""));
            prefs.putInteger("p2score", prefs.getInteger("p1score"));
            prefs.putString("p2name", prefs.getString("p1name", ""));

            prefs.putInteger("p1score", score);
            prefs.putString("p1name", text);
        }

        // Example with index 1: p4 moves to p5, p3 to p4, p2 to p3, the new score goes into p2,
        // and p1 is untouched.
        if( this.lastGreaterIndex == 1 ){
            prefs.putInteger("p5score", prefs.getInteger("p4score"));
            prefs.putString("p5name", prefs.getString("p4name", ""));
            prefs.putInteger("p4score", prefs.getInteger("p3score"));
            prefs.putString("p4name", prefs.getString("p3name", ""));
            prefs.putInteger("p3score", prefs.getInteger("p2score"));
            prefs.putString("p3name", prefs.getString("p2name", ""));

            prefs.putInteger("p2score", score);
            prefs.putString("p2name", text);
        }

        if( this.lastGreaterIndex == 2 ){
            prefs.putInteger("p5score", prefs.getInteger("p4score"));
            prefs.putString("p5name", prefs.getString("p4name", ""));
            prefs.putInteger("p4score", prefs.getInteger("p3score"));
            prefs.putString("p4name", prefs.getString("p3name", ""));

            prefs.putInteger("p3score", score);
            prefs.putString("p3name", text);
        }

        if( this.lastGreaterIndex == 3 ){
            prefs.putInteger("p5score", prefs.getInteger("p4score"));
            prefs.putString("p5name", prefs.getString("p4name", ""));

            prefs.putInteger("p4score", score);
            prefs.putString("p4name", text);
        }

        // The last place needs no shift and simply replaces p5. An index outside 0 to 4 matches no
        // branch, so nothing changes, but the flush below still runs.
        if( this.lastGreaterIndex == 4 ){
            prefs.putInteger("p5score", score);
            prefs.putString("p5name", text);
        }

        // Puts only change the in-memory Preferences; the flush writes them out so the table
        // survives a restart.
        prefs.flush();
    }

    @Override
    public void canceled() {
        Preferences prefs = Gdx.app.getPreferences(Constants.getInstance().preferencesString);

        // Same shifting as input, but the entry is named "No Name", so a dismissed prompt still
        // records the score.
        if( this.lastGreaterIndex == 0){
            prefs.putInteger("p5score", prefs.getInteger("p4score"));
            prefs.putString("p5name", prefs.getString("p4name", ""));
            prefs.putInteger("p4score", prefs.getInteger("p3score"));
            prefs.putString("p4name", prefs.getString("p3name", ""));
            prefs.putInteger("p3score", prefs.getInteger("p2score"));
            prefs.putString("p3name", prefs.getString("p2name", ""));
            prefs.putInteger("p2score", prefs.getInteger("p1score"));
            prefs.putString("p2name", prefs.getString("p1name", ""));

            prefs.putInteger("p1score", score);
            prefs.putString("p1name", "No Name");
        }

        if( this.lastGreaterIndex == 1 ){
            prefs.putInteger("p5score", prefs.getInteger("p4score"));
            prefs.putString("p5name", prefs.getString("p4name", ""));
            prefs.putInteger("p4score", prefs.getInteger("p3score"));
            prefs.putString("p4name", prefs.getString("p3name", ""));
            prefs.putInteger("p3score", prefs.getInteger("p2score"));
            prefs.putString("p3name", prefs.getString("p2name", ""));

            prefs.putInteger("p2score", score);
            prefs.putString("p2name", "No Name");
        }

        if( this.lastGreaterIndex == 2 ){
            prefs.putInteger("p5score", prefs.getInteger("p4score"));
            prefs.putString("p5name", prefs.getString("p4name", ""));
            prefs.putInteger("p4score", prefs.getInteger("p3score"));
            prefs.putString("p4name", prefs.getString("p3name", ""));

            prefs.putInteger("p3score", score);
            prefs.putString("p3name", "No Name");
        }

        if( this.lastGreaterIndex == 3 ){
            prefs.putInteger("p5score", prefs.getInteger("p4score"));
            prefs.putString("p5name", prefs.getString("p4name", ""));

            prefs.putInteger("p4score", score);
            prefs.putString("p4name", "No Name");
        }

        // As in input, any index outside 0 to 4 leaves the table unchanged.
        if( this.lastGreaterIndex == 4 ){
            prefs.putInteger("p5score", score);
            prefs.putString("p5name", "No Name");
        }

        prefs.flush();
    }
}
