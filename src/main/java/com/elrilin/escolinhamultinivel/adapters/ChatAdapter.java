/*
 * Supplies the rows of a chat list from ChatItem messages. getView inflates the layout for the
 * sender's side on every call. It fills in the message text, the send time converted to local
 * form, and the sender's name and thumbnail. Parent or teacher data is used according to
 * getSendForParent.
 */
package com.elrilin.escolinhamultinivel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrilin.escolinhamultinivel.R;
import com.elrilin.escolinhamultinivel.helpers.DateTimeHelper;
import com.elrilin.escolinhamultinivel.models.ChatItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ChatAdapter extends BaseAdapter{
    private final Context context;
    private final List<ChatItem> data;
    private final LayoutInflater mInflater;

    public ChatAdapter(Context context, List<ChatItem> data) {
        this.context = context;
        this.data = data;
        mInflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay attached to a message when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChatItem chat = data.get(position);

        View view;

        //se eu sou pai
        if(chat.getSendForParent()) {
            view = mInflater.inflate(R.layout.item_chat, null);
        }else
        {
            view = mInflater.inflate(R.layout.item_chat2, null);
        }

        // get the components
        TextView titulo = (TextView)view.findViewById(R.id.titulo);
        TextView texto = (TextView)view.findViewById(R.id.texto);
        TextView dia = (TextView)view.findViewById(R.id.dia);
        CircleImageView profile_image=(CircleImageView)view.findViewById(R.id.profile_image);

        texto.setText(chat.getTextMessage());

        try {
            // Any failure while parsing or formatting the send date leaves the date label empty
            // rather than breaking the row.
            dia.setText(DateTimeHelper.toLocaleDateTime(DateTimeHelper.parseDateTime(chat.getDateSend())));
        } catch (Exception e) {
            dia.setText("");
        }

        String nome;
        String url_foto;
        //se eu sou pai
        if(chat.getSendForParent()) {
            nome = chat.getProfileParent().getName();
            url_foto = chat.getProfileParent().getThumbnail().getFullUrl();
        }else
        {
            nome = chat.getProfileTeacher().getName();
            url_foto = chat.getProfileTeacher().getThumbnail().getFullUrl();
        }

        titulo.setText(nome);

        // Glide loads the thumbnail asynchronously and cross-fades it in. It shows the default
        // profile image when the load fails.
        Glide.with(context)
                .load(url_foto)
                .crossFade()
                .error(R.drawable.profile)
                .into(profile_image);

        return view;
    }
}
