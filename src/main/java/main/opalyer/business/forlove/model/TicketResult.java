/*
 * Gson model for a reply whose data object holds one integer, ticket_count. Absent keys leave the
 * data null or the count at zero.
 */
package main.opalyer.business.forlove.model;

import com.google.gson.annotations.SerializedName;

import main.opalyer.Data.DataBase;

public class TicketResult extends DataBase{

    @SerializedName("data")
    private TicketInfo data;

    public TicketInfo getData() {
        return data;
    }

    public static class TicketInfo extends DataBase{

        @SerializedName("ticket_count")
        private int ticketCount;

        public int getTicketCount() {
            return ticketCount;
        }
    }
}
