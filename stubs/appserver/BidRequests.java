package appserver;

import com.xm.ark.gdtcore.bidding.pb.GDTS2SBiddingBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import fi.iki.elonen.NanoHTTPD;

/**
 * The server stand-in's answers as the server-to-server bidding service (paths under bid/), which
 * reads a protobuf bid request and answers in protobuf, not in the app server's envelope: the
 * buyer that the request names bids the price it offers (see {@link #offer}) on each of the
 * request's impressions, at the impression's size; a buyer that offers nothing doesn't bid.
 */
public class BidRequests {

    static final String ROOT = "bid/";

    /** Buyer to the price it bids. */
    private final Map<String, Double> offers = new ConcurrentHashMap<>();

    public void offer(String buyerId, double price) {
        offers.put(buyerId, price);
    }

    NanoHTTPD.Response answer(NanoHTTPD.IHTTPSession session) throws IOException {
        byte[] body = new byte[Integer.parseInt(session.getHeaders().getOrDefault("content-length", "0"))];
        InputStream in = session.getInputStream();
        for (int read = 0; read < body.length; ) {
            read += in.read(body, read, body.length - read);
        }
        GDTS2SBiddingBean.Req req = GDTS2SBiddingBean.Req.parseFrom(body);
        String buyer = req.getExt().getBuyerId();
        Double price = offers.get(buyer);
        GDTS2SBiddingBean.Resp.Builder resp = GDTS2SBiddingBean.Resp.newBuilder()
                .setId(UUID.randomUUID().toString()).setCur("CNY");
        if (price == null) {
            resp.setNbr("no bid");
        } else {
            GDTS2SBiddingBean.SeatBid.Builder seat = GDTS2SBiddingBean.SeatBid.newBuilder().setSeat(buyer);
            for (GDTS2SBiddingBean.Imp imp : req.getImpList()) {
                seat.addBid(GDTS2SBiddingBean.Bid.newBuilder().setId(UUID.randomUUID().toString())
                        .setImpid(imp.getTagid()).setPrice(price).setBundle(req.getApp().getBundle())
                        .setW(imp.getVideo().getW()).setH(imp.getVideo().getH()));
            }
            resp.addSeatbid(seat);
        }
        byte[] answer = resp.build().toByteArray();
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "application/x-protobuf",
                new java.io.ByteArrayInputStream(answer), answer.length);
    }
}
