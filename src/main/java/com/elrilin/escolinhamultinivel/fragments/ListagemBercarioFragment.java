/*
 * Shows the current student's header (photo, name, class, teacher and day) above a list of that
 * student's activities for one day, loaded from the server. onCreateView builds the list and the
 * pull-to-refresh control. onActivityCreated fills the header from Core's current student and sets
 * the day. onResume and every pull-to-refresh call showAtividade, which requests that day's
 * activities and replaces the list contents. Tapping the profile header opens the profile screen.
 */
package com.elrilin.escolinhamultinivel.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.activities.PerfilBercarioActivity;
import com.elrilin.escolinhamultinivel.adapters.AtividadeBercarioAdapter;
import com.elrilin.escolinhamultinivel.adapters.ItemClickSupport;
import com.elrilin.escolinhamultinivel.helpers.DateHelper;
import com.elrilin.escolinhamultinivel.interfaces.IListaAtividades;
import com.elrilin.escolinhamultinivel.models.AtividadeBercario;
import com.elrilin.escolinhamultinivel.utils.Config;
import com.elrilin.escolinhamultinivel.utils.Core;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class ListagemBercarioFragment extends Fragment implements View.OnClickListener, IListaAtividades {
    /**
     * Package-private so the generated ViewBinder can assign these fields during ButterKnife.bind.
     */
    @Bind(R.id.profile_image)
    CircleImageView profile_image;
    @Bind(R.id.nome)
    TextView nome;
    @Bind(R.id.sala)
    TextView sala;
    @Bind(R.id.turma)
    TextView turma;

    /**
     * Created in onCreateView; showAtividade's callback stops its spinner once a request finishes.
     */
    private SwipeRefreshLayout swipeContainer;
    private AtividadeBercarioAdapter adapter;
    private ScaleInAnimationAdapter alphaAdapter;
    /**
     * Backing list for the adapter, first filled from sample data and then cleared and refilled by
     * each successful load.
     */
    private List<AtividadeBercario> atividades;
    /**
     * Day string from DateHelper, set once in onActivityCreated and put into the request URL.
     * Refreshes reuse it, so each refresh reloads the same day.
     */
    private String dia;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listagem_bercario, container, false);
        // Must run before any use of profile_image, nome, sala or turma, which stay null until
        // bound.
        ButterKnife.bind(this, view);
        RecyclerView lista = (RecyclerView)view.findViewById(R.id.lista);
        swipeContainer = (SwipeRefreshLayout)view.findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads using the stored day rather than recomputing it.
                showAtividade(dia);
            }
        });
        RelativeLayout perfil = (RelativeLayout)view.findViewById(R.id.perfil);
        perfil.setOnClickListener(this);

        lista.setHasFixedSize(true);
        atividades = AtividadeBercario.getSample(0);
        adapter = new AtividadeBercarioAdapter(atividades);
        // Wraps the real adapter in a scale-in animation with an overshoot. setFirstOnly(false)
        // replays the animation every time a row is bound, not only on its first appearance.
        alphaAdapter = new ScaleInAnimationAdapter(adapter);
        alphaAdapter.setInterpolator(new OvershootInterpolator());
        alphaAdapter.setFirstOnly(false);
        lista.setAdapter(alphaAdapter);
        lista.setLayoutManager(new LinearLayoutManager(getContext()));
        ItemClickSupport.addTo(lista).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no current student there is nothing to show, so the host activity is closed instead
        // of filling the header.
        if(Core.getEstudanteAtual() == null)
            getActivity().finish();
        else{
            Log.i("Aluno", Core.getEstudanteAtual().toString());
            Log.i("Aluno", Core.getEstudanteAtual().getName());
            Log.i("Aluno", Core.getEstudanteAtual().getStudantClass());
            nome.setText(Core.getEstudanteAtual().getName());
            turma.setText(Core.getEstudanteAtual().getStudantClass());
            // Has to be set here, because onResume runs afterwards and passes dia to
            // showAtividade.
            dia = DateHelper.GetUTCdatetimeAsString();
            Glide.with(this).load(Core.getEstudanteAtual().getPhoto().getFullUrl()).
                    centerCrop().error(R.drawable.profile).into(profile_image);

            // When the profile changes elsewhere, this observer reloads the header photo. Glide
            // shows R.drawable.profile if the image fails to load.
            Core.setObserverProfile(new Core.ObserverUpdateProfile() {
                @Override
                public void onUpdate() {
                    Glide.with(getActivity()).load(Core.getEstudanteAtual().getPhoto().getFullUrl()).
                            centerCrop().error(R.drawable.profile).into(profile_image);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showAtividade(dia);
    }

    @Override
    public void showAtividade(String dia){
        // Header text reads "Prof: " plus the teacher name, then " - " and the day converted by
        // DateHelper.
        sala.setText("Prof: " + Core.getEstudanteAtual().getTeacher() + " - " + DateHelper.StringDate2DateString(dia));
        Log.i("Metodo", "showAtividade");
        // Path segments are class id, profile id and day, followed by the literal text "null". For
        // example, class 3 and profile 7 give .../ListScheduleEvaluation/3/7/<dia>/null.
        String url = Config.URL_BASE + "api/schedule/ListScheduleEvaluation/"
                + Core.getEstudanteAtual().getClassid() + "/"
                + Core.getEstudanteAtual().getProfileid() + "/"
                + dia + "/null";
        // Ion sends the GET in the background and parses the JSON body into a list through the
        // TypeToken. The callback receives either an exception or the parsed list.
        Ion.with(getContext())
                .load("GET", url)
                .as(new TypeToken<List<AtividadeBercario>>(){})
                .setCallback(new FutureCallback<List<AtividadeBercario>>() {
                    @Override
                    public void onCompleted(Exception e, List<AtividadeBercario> result) {
                        // Dismissed on every outcome, success or error, as is the refresh spinner.
                        Core.loading.dismiss();
                        swipeContainer.setRefreshing(false);
                        // An empty result only shows a toast, so the rows from the previous load
                        // stay on screen.
                        if(e == null){
                            if(result.size() == 0)
                                Toast.makeText(getActivity(), "Sem atividades.", Toast.LENGTH_LONG).show();
                            else {
                                // The backing list and the adapter are both cleared first. The
                                // backing list is then refilled from result and passed to
                                // adapter.addAll.
                                atividades.clear();
                                adapter.clear();
                                Log.i("TOTAL DE LINHAS:", String.valueOf(result.size()));
                                for(AtividadeBercario a : result){
                                    atividades.add(a);
                                }
                                Log.i("TOTAL DE ATIVIDADES:", String.valueOf(atividades.size()));
                                adapter.addAll(atividades);
                            }
                        }
                        else
                            Toast.makeText(getActivity(), "Não foi possivél carregar as atividades", Toast.LENGTH_LONG).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(getContext(), PerfilBercarioActivity.class));
    }
}
