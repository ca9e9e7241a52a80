package com.elrilin.escolinhamultinivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.Button;
import android.widget.EditText;

import com.elrilin.escolinhamultinivel.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void emptyLoginShowsTheFieldErrorAndSendsNothing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        EditText login = (EditText) activity.findViewById(R.id.login);
        ((EditText) activity.findViewById(R.id.senha)).setText("1234");

        Button entrar = null;
        // the Entrar button is wired to entrar(View) in the layout
        for (android.view.View v : activity.findViewById(android.R.id.content).getTouchables()) {
            if (v instanceof Button && "Entrar".contentEquals(((Button) v).getText())) entrar = (Button) v;
        }
        entrar.performClick();

        assertEquals("Preencha o login", login.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
