/*
 * Shows an animated list of subjects under a profile header. A tap on a row opens the subject
 * status screen, and a tap on the header opens the student profile. Rows come from
 * Materia.getSample(50), built once in onCreateView, with no server request.
 */
package com.elrilin.escolinhamultinivel.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.activities.MateriaStatusActivity;
import com.elrilin.escolinhamultinivel.activities.PerfilAlunoActivity;
import com.elrilin.escolinhamultinivel.adapters.ItemClickSupport;
import com.elrilin.escolinhamultinivel.adapters.MateriaHomeAdapter;
import com.elrilin.escolinhamultinivel.interfaces.IListaAtividades;
import com.elrilin.escolinhamultinivel.models.Materia;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class ListagemNotasFragment extends Fragment implements View.OnClickListener, IListaAtividades {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listagem_notas, container,false);
        RecyclerView lista = (RecyclerView)view.findViewById(R.id.lista);
        RelativeLayout perfil = (RelativeLayout)view.findViewById(R.id.perfil);
        perfil.setOnClickListener(this);


        // The list content comes from the Materia.getSample(50) call, not from a network load.
        MateriaHomeAdapter adapter = new MateriaHomeAdapter(Materia.getSample(50));

        lista.setHasFixedSize(true);

        // Uses the same scale-in animation as the other list fragments, replayed on every bind
        // because setFirstOnly is false.
        ScaleInAnimationAdapter alphaAdapter = new ScaleInAnimationAdapter(adapter);
        alphaAdapter.setInterpolator(new OvershootInterpolator());
        alphaAdapter.setFirstOnly(false);
        lista.setAdapter(alphaAdapter);
        lista.setLayoutManager(new LinearLayoutManager(getContext()));
        // Every row opens MateriaStatusActivity with no extras and without the clicked position,
        // so every row leads to the same screen.
        ItemClickSupport.addTo(lista).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                Intent intent = new Intent(getContext(), MateriaStatusActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void showAtividade(String dia) {

    }

    @Override
    public void onClick(View v) {
         // Header taps open PerfilAlunoActivity, the student profile screen for this list.
         startActivity(new Intent(getContext(), PerfilAlunoActivity.class));
    }
}
