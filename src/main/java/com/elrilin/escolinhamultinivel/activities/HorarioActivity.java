/*
 * Shows the attendance schedule of the current student from Core: a header with name, class and
 * photo, followed by twelve month tabs. onCreate fills the header, then requests the student's
 * attendance list as a JSON array. Only when that request succeeds is the array stored in
 * Core.horarios and the pager and tabs built, so the month fragments are created after
 * Core.horarios is set. A failed request leaves the tabs empty and shows a toast.
 */
package com.elrilin.escolinhamultinivel.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.adapters.ViewPagerAdapter;
import com.elrilin.escolinhamultinivel.fragments.HorariosMesFragment;
import com.elrilin.escolinhamultinivel.utils.Config;
import com.elrilin.escolinhamultinivel.utils.Core;

import de.hdodenhof.circleimageview.CircleImageView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class HorarioActivity extends AppCompatActivity {

    @Bind(R.id.profile_image)
    CircleImageView profile_image;
    @Bind(R.id.nome)
    TextView nome;
    @Bind(R.id.subtitulo)
    TextView subtitulo;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horario);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must come after setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        nome.setText(Core.getEstudanteAtual().getName());
        subtitulo.setText(Core.getEstudanteAtual().getStudantClass());

        // If the photo cannot be loaded, Glide shows the profile drawable instead.
        Glide.with (this).load (Core.getEstudanteAtual().getPhoto().getFullUrl ()).centerCrop ().error(R.drawable.profile).into (profile_image);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FAFAFA"));
        // Converts 2 dp to pixels; on a screen of density 3.0 this gives 6 px.
        tabLayout.setSelectedTabIndicatorHeight((int) (2 * getResources().getDisplayMetrics().density));

        // The URL ends with the current student's profile id, so each student gets their own list.
        Ion.with(this)
                .load(Config.URL_BASE+"api/profilestudent/ListStudentAttendence/"+Core.getEstudanteAtual().getProfileid())
                .asJsonArray()
                .setCallback(new FutureCallback<JsonArray> () {
                    @Override
                    public void onCompleted(Exception e, JsonArray result) {
                        if(e == null)
                        {
                            Core.horarios = result;
                            // The adapter must be attached before setupWithViewPager, so the tab
                            // layout can read its twelve titles.
                            setupViewPager(viewPager);
                            tabLayout.setupWithViewPager(viewPager);
                        }
                        else
                        {
                            Toast.makeText (HorarioActivity.this,"Erro ao carregar o horário",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Adds one fragment per month, index 0 for January through 11 for December, with the
     * Portuguese month name as the tab title. The index passed to newInstance is what each
     * fragment gets to pick its month.
     */
    private void setupViewPager(ViewPager viewPager) {
        FragmentManager fm = getSupportFragmentManager();
        ViewPagerAdapter adapter = new ViewPagerAdapter(fm);
        adapter.addFragment(HorariosMesFragment.newInstance (0),"Janeiro");
        adapter.addFragment(HorariosMesFragment.newInstance (1),"Fevereiro");
        adapter.addFragment(HorariosMesFragment.newInstance (2),"Março");
        adapter.addFragment(HorariosMesFragment.newInstance (3),"Abril");
        adapter.addFragment(HorariosMesFragment.newInstance (4),"Maio");
        adapter.addFragment(HorariosMesFragment.newInstance (5),"Junho");
        adapter.addFragment(HorariosMesFragment.newInstance (6),"Julho");
        adapter.addFragment(HorariosMesFragment.newInstance (7),"Agosto");
        adapter.addFragment(HorariosMesFragment.newInstance (8),"Setembro");
        adapter.addFragment(HorariosMesFragment.newInstance (9),"Outubro");
        adapter.addFragment(HorariosMesFragment.newInstance (10),"Novembro");
        adapter.addFragment(HorariosMesFragment.newInstance (11),"Dezembro");
        adapter.notifyDataSetChanged ();
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so Calligraphy can apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext (CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Every menu item, including the up arrow, just goes back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed ();
        return true;
    }

}
