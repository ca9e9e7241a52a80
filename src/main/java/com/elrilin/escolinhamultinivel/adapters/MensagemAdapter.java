/*
 * Shows Mensagem entries in a RecyclerView, one row per entry with the name, class and photo of
 * the student attached to it. Each row is inflated from item_mensagem. Binding reads every field
 * through the message's Estudante and loads the photo with Glide into a circular image view. The
 * constructor keeps the list by reference, so it must not be null.
 */
package com.elrilin.escolinhamultinivel.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.models.Mensagem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MensagemAdapter extends RecyclerView.Adapter<MensagemAdapter.ViewHolder> {

    private List<Mensagem> data;

    /**
     * Finds the two text views and the CircleImageView once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nomeTextView;
        public TextView turmaTextView;
        public CircleImageView profile_image;

        public ViewHolder(View itemView) {
            super(itemView);

            nomeTextView = (TextView) itemView.findViewById(R.id.nome);
            turmaTextView = (TextView) itemView.findViewById(R.id.turma);
            profile_image = (CircleImageView) itemView.findViewById(R.id.profile_image);
        }
    }

    @Override
    public MensagemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View contactView = inflater.inflate(R.layout.item_mensagem, parent, false);

        MensagemAdapter.ViewHolder viewHolder = new MensagemAdapter.ViewHolder(contactView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MensagemAdapter.ViewHolder viewHolder, int position) {
        final Mensagem m = data.get(position);

        TextView nome = viewHolder.nomeTextView;
        TextView turma = viewHolder.turmaTextView;
        CircleImageView profile_image =  viewHolder.profile_image;

        // getEstudante() and its getPhoto() must both be non-null here, because every field of the
        // row is read through them.
        nome.setText(m.getEstudante().getName());
        turma.setText(m.getEstudante().getStudantClass());

        // Glide ties the request to the view's context and drops any earlier request made for this
        // reused image view. A failed load shows R.drawable.profile, and centerCrop fills the
        // circle without stretching.
        Glide.with(nome.getContext())
                .load(m.getEstudante().getPhoto().getFullUrl())
                .centerCrop()
                .error(R.drawable.profile)
                .into(profile_image);


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public MensagemAdapter(List<Mensagem> mensagens) {
        data = mensagens;
    }
}
