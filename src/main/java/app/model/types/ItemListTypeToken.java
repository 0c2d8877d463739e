/*
 * Gives Gson a concrete type token for deserializing JSON into a list of NotificationItem objects.
 */
package app.model.types;

import com.altaro.statusvideo.message.MessageActivity;
import com.google.gson.reflect.TypeToken;

import app.common.data.model.NotificationItem;

import java.util.List;

public class ItemListTypeToken extends TypeToken<List<NotificationItem>>
{
    public ItemListTypeToken(MessageActivity activity){
    }
}
