package com.obrovex.androidnew.util.printUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.obrovex.androidnew.AppTestBase;
import com.obrovex.androidnew.entity.OrderAll;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

/** The order ticket: its lines per paper width and the fields it is made of. */
public class PrintOrderDataMakerTest extends AppTestBase {

    private static final String PARCEL = "{orderNo:'T1004',orderType:7,goodsInfo:'3.5',createTime:1700000000000,"
            + "takeAddressJson:'{\"address\":\"杭州市西湖区文一路驿站\",\"userName\":\"王先生\",\"mobile\":\"13900000502\",\"orderCode\":\"A-12-3045\"}',"
            + "collectAddressJson:'{\"posthouseName\":\"文一路驿站\",\"mobile\":\"057188000088\"}',"
            + "mailAddressJson:'{\"address\":\"上海市徐汇区漕溪北路1号\",\"userName\":\"王女士\",\"mobile\":\"13900000599\"}'}";

    @Test
    public void lineWidthsFollowThePaper() {
        OrderAll parcel = JSON.parseObject(PARCEL, OrderAll.class);
        // The pick-up line ("杭州市西湖区文一路驿站#A-12-3045") is 32 half-width characters: it fills a 58 mm line, and
        // on wider paper it gets a blank line before it. Any other width prints as 83 mm.
        int[][] papers = {{58, 16, 0}, {80, 24, 1}, {83, 24, 1}, {0, 24, 1}};
        for (int[] paper : papers) {
            String ticket = ticket(paper[0], parcel);
            assertTrue(paper[0] + " mm separator", ticket.contains("a\u0000" + line(paper[1]) + "\n"));
            assertTrue(paper[0] + " mm", !ticket.contains(line(paper[1] + 1)));
            String beforeAddress = paper[2] == 1 ? "\n\u001bE\u0000\n" : "\n\u001bE\u0000";
            assertTrue(paper[0] + " mm blank line", ticket.contains("取件信息" + beforeAddress + "\u001d!\u0000\u001ba\u0000杭州市西湖区文一路驿站#A-12-3045\n"));
        }
    }

    @Test
    public void ticketFieldsComeFromTheOrder() {
        String ticket = ticket(83, JSON.parseObject(PARCEL, OrderAll.class));
        String[] lines = {"快递编号#A-12-3045", "\u001d!\u0000\u001ba\u00013.5公斤\n", "\u001d!\u0011\u001ba\u0000取件信息\n",
                "王先生\u300013900000502\n", "上海市徐汇区漕溪北路1号\n", "王女士\u300013900000599\n", "所属站点：文一路驿站\n",
                "联系电话：057188000088\n", "订单号：T1004\n", "下单用户：王先生\n", "寄件信息：3.5公斤\n", "注册送红包，消费送红包\n\n\u001dVB\u0000"};
        for (String line : lines) {
            assertTrue(line, ticket.contains(line));
        }
        assertTrue(ticket.matches("(?s).*下单时间：\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n.*"));

        // Without addresses the fields stay blank; without an order there is no ticket.
        String bare = ticket(58, JSON.parseObject("{orderNo:'T9',goodsInfo:'',createTime:0}", OrderAll.class));
        assertTrue(bare.contains("快递编号 \n") && bare.contains("所属站点：\n") && bare.contains("订单号：T9\n"));
        assertEquals(Collections.emptyList(), new PrintOrderDataMaker(context(), "", 83, 255).getPrintData2(83, null));
    }

    private static String ticket(int paper, OrderAll order) {
        List<byte[]> data = new PrintOrderDataMaker(context(), "", 384, 255).getPrintData2(paper, order);
        assertEquals(1, data.size());
        return new String(data.get(0), Charset.forName("GBK"));
    }

    private static String line(int length) {
        return String.join("", Collections.nCopies(length, "─"));
    }
}
