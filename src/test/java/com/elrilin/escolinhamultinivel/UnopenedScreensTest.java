/*
 * Robolectric tests of code the tests start by hand rather than through the app's navigation. This
 * covers the activities list set up directly, the grades fragment placed into the main screen, and
 * the Let library's permission aspect called with a join point built in the test. Camera is the
 * annotated target of that last test.
 */
package com.elrilin.escolinhamultinivel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elrilin.escolinhamultinivel.activities.AtividadesActivity;
import com.elrilin.escolinhamultinivel.activities.CoreActivity;
import com.elrilin.escolinhamultinivel.activities.MateriaStatusActivity;
import com.elrilin.escolinhamultinivel.activities.PerfilAlunoActivity;
import com.elrilin.escolinhamultinivel.activities.TermosActivity;
import com.elrilin.escolinhamultinivel.fragments.ListagemNotasFragment;
import com.canelmas.let.AskPermission;
import com.canelmas.let.LetAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.reflect.Factory;
import org.junit.Test;
import org.robolectric.Robolectric;

public class UnopenedScreensTest extends AppHarness {

    @Test
    public void activitiesListTheSampleActivities() {
        // Set up directly, without signing in.
        Activity atividades = Robolectric.setupActivity(AtividadesActivity.class);
        RecyclerView lista = (RecyclerView) atividades.findViewById(R.id.lista);

        assertEquals(15, lista.getAdapter().getItemCount());
        // Each row is itself a TextView.
        assertEquals("Atividade 1", ((TextView) lista.getChildAt(0)).getText().toString());
    }

    @Test
    public void gradesListTheSubjectsAndOpenTheirStatusAndTheStudentsProfile() throws Exception {
        CoreActivity core = signIn();
        // commitNow puts the fragment in place synchronously, so its list can be looked up right
        // away.
        core.getSupportFragmentManager().beginTransaction().replace(R.id.core, new ListagemNotasFragment()).commitNow();
        RecyclerView lista = (RecyclerView) core.findViewById(R.id.lista);
        // Rows are polled, since the list fills after the fragment starts.
        await(() -> lista.getChildCount() > 0);
        assertEquals(50, lista.getAdapter().getItemCount());
        assertEquals("Matéria 1", text(lista.getChildAt(0), R.id.materia));
        assertEquals("0.0", text(lista.getChildAt(0), R.id.notas));
        assertEquals("0", text(lista.getChildAt(0), R.id.faltas));

        lista.getChildAt(2).performClick();
        // Tapping the third row opens the status of that subject.
        Activity status = open(shadowOf(core).getNextStartedActivity());
        assertTrue(status instanceof MateriaStatusActivity);
        assertEquals(50, ((RecyclerView) status.findViewById(R.id.lista)).getAdapter().getItemCount());

        core.findViewById(R.id.perfil).performClick();
        Activity perfil = open(shadowOf(core).getNextStartedActivity());
        assertTrue(perfil instanceof PerfilAlunoActivity);
        // The profile opened from the main screen is the current student's.
        assertEquals("Lia Ribeiro", ((TextView) perfil.findViewById(R.id.aluno)).getText().toString());
    }

    public static class Camera {
        /**
         * Set only when the aspect lets the annotated method run.
         */
        boolean fotografou;

        @AskPermission(Manifest.permission.CAMERA)
        public void fotografar() {
            fotografou = true;
        }
    }

    @Test
    public void annotatedMethodRunsOnlyWithItsPermissionGranted() throws Throwable {
        Activity source = Robolectric.setupActivity(TermosActivity.class);
        Camera camera = new Camera();
        // What the weaver compiles into the call of an annotated method: its join point and closure.
        Factory factory = new Factory("UnopenedScreensTest.java", Camera.class);
        // Modifier 1 is public, and the final 1 is the source line recorded in the join point.
        JoinPoint.StaticPart part = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig(1, "fotografar",
                Camera.class, new Class[0], new String[0], new Class[0], void.class), 1);
        // source is the caller, and camera is the target of the join point.
        ProceedingJoinPoint joinPoint = (ProceedingJoinPoint) Factory.makeJP(part, source, camera);
        // The closure is what proceed runs: it calls the real method on the camera passed in its
        // state.
        joinPoint.set$AroundClosure(new AroundClosure(new Object[]{camera}) {
            @Override
            public Object run(Object[] state) {
                ((Camera) state[0]).fotografar();
                return null;
            }
        });

        // Without the camera permission, the aspect asks for it and does not proceed.
        LetAspect.aspectOf().annotatedMethods(joinPoint, source);
        assertFalse(camera.fotografou);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(source).getLastRequestedPermission().requestedPermissions);

        shadowOf(source).grantPermissions(Manifest.permission.CAMERA);
        // Once the permission is granted, the same call proceeds and runs the method.
        LetAspect.aspectOf().annotatedMethods(joinPoint, source);
        assertTrue(camera.fotografou);
    }
}
