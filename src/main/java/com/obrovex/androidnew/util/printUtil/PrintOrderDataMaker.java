/*
 * Builds the printer bytes for one parcel receipt from an OrderAll. getPrintData2 picks a
 * PrinterWriter by paper type. It reads pickup, recipient and station details from three JSON
 * strings on the order. It then writes a fixed sequence: headings, address blocks, order details,
 * a bundled drawable and a partial paper cut. The receipt comes back as one byte array in the
 * list, or as an empty list if anything throws.
 */
package com.obrovex.androidnew.util.printUtil;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvato.android.util.DateUtil;
import com.obrovex.androidnew.R;
import com.obrovex.androidnew.entity.OrderAll;
import com.obrovex.androidnew.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PrintOrderDataMaker implements PrintDataMaker {
	private String remark = "云帆点餐推出了餐厅管理系统，可用手机快速接单（来自客户的预订订单），进行订单管理、后厨管理等管理餐厅。";
	private int width;
	private int height;
	private String qr;
	Context btService;

	/**
	 * btService is the Context whose resources supply the drawable. Width and height are passed on
	 * to the chosen writer.
	 */
	public PrintOrderDataMaker(Context btService, String qr, int Width, int Height) {
		this.qr = qr;
		this.width = Width;
		this.height = Height;
		this.btService = btService;
	}

	public List<byte[]> getPrintData2(int type, OrderAll mOrderAll) {
		PrinterWriter pw;
		List<byte[]> bytes = new ArrayList<byte[]>();

		try {

			// 58 and 80 select their own writers, and any other value falls back to the 83mm
			// writer. For that writer, height becomes the base heightParting and width caps
			// drawable width.
			if (type == 58) {
				pw = new PrinterWriter58mm(height, width);
			} else if (type == 80) {
				pw = new PrinterWriter80mm(height, width);
			} else {
				pw = new PrinterWriter83mm(height, width);
			}

			//取件信息
			String takePickAddress = " ";
			String takePersonName = " ";
			String takePersonPhone = " ";
			String pickCodeNo = " ";
			String remark = " ";
			String  goodsInfo= " ";

			// The nested try blocks keep whatever was read before a failing step and leave the
			// later fields at their defaults.
			if (!StringUtil.isEmpty(mOrderAll.getTakeAddressJson())) {
				try {
					final JSONObject jsonObject = JSON.parseObject(mOrderAll.getTakeAddressJson());
					takePickAddress = jsonObject.getString("address");
					try {
						takePersonName = jsonObject.getString("userName");
						try {
							takePersonPhone = jsonObject.getString("mobile");
							try {
								// The "#"-prefixed code is printed in the title line and appended
								// to the pickup address.
								pickCodeNo = "#" + jsonObject.getString("orderCode");
							} catch (Exception e) {

							}

						} catch (Exception e) {

						}

					} catch (Exception e) {

					}

				} catch (Exception e) {

				}
			}
			if ( mOrderAll.getTextRemark()!=null&&!mOrderAll.getTextRemark().isEmpty() ) {

			    remark = mOrderAll.getTextRemark();
			}

			if (!StringUtil.isEmpty(mOrderAll.getGoodsInfo())) {
				// goodsInfo is a weight: "公斤" (kilograms) is appended, so "3" prints as "3公斤".
				goodsInfo =mOrderAll.getGoodsInfo()+"公斤" ;
			}

			//收件信息和所属站点
			String sendPickAddress = "";
			String senderName = "";
			String senderPersionPhone = "";
			String  familyName="";
			String  familyPhone="";
			if (!StringUtil.isEmpty(mOrderAll.getMailAddressJson())) {
				try {
					final JSONObject jsonObject = JSON.parseObject(mOrderAll.getMailAddressJson());
					sendPickAddress = jsonObject.getString("address");

					try {
						senderName = jsonObject.getString("userName");
						try {
							senderPersionPhone = jsonObject.getString("mobile");
						} catch (Exception e) {

						}
					} catch (Exception e) {

					}

				} catch (Exception e) {

				}
			}

			if (!StringUtil.isEmpty(mOrderAll.getCollectAddressJson())) {
				try {
					final JSONObject jsonObject = JSON.parseObject(mOrderAll.getCollectAddressJson());
					familyName = jsonObject.getString("posthouseName");
					try {
						familyPhone = jsonObject.getString("mobile");

					} catch (Exception e) {

					}
				} catch (Exception e) {

				}
			}
			// Layout starts here. Each block sets size and alignment again because the writer
			// keeps the last setting.
			pw.setFontSize(1);
			pw.setAlignCenter();
			pw.print(" 欢迎使用快达寄快递");
			pw.printLineFeed();
			pw.setEmphasizedOff();
			pw.printLineFeed();

			pw.setFontSize(0);
			pw.setAlignCenter();
			pw.setEmphasizedOn();
			pw.setHeightParting(30);
			pw.print(" 快递编号" +pickCodeNo);
			pw.printLineFeed();
			pw.setEmphasizedOff();
			pw.printLineFeed();

			pw.setFontSize(0);
			pw.setAlignCenter();
			pw.print(goodsInfo);
			pw.printLineFeed();
			pw.setEmphasizedOff();
			pw.printLineFeed();

			pw.setFontSize(1);
			pw.setAlignLeft();
			pw.print("取件信息");
			pw.printLineFeed();
			pw.setEmphasizedOff();

			// Adds a blank line only when the address fits one size-0 line. On the 83mm writer
			// that line is 48 wide, so a combined width of 33 gets the extra feed and 60, which
			// wraps, gets none.
			if (pw.getStringWidth(takePickAddress+pickCodeNo) < pw.getLineStringWidth(0)) {
				pw.printLineFeed();
			}


			pw.setFontSize(0);
			pw.setAlignLeft();
			pw.print(takePickAddress+pickCodeNo);
			pw.printLineFeed();

			pw.setFontSize(0);
			pw.setAlignLeft();
			pw.print(takePersonName + "　" + takePersonPhone);
			pw.printLineFeed();
			pw.setEmphasizedOff();

			pw.printLineFeed();
			pw.setFontSize(1);
			pw.setAlignLeft();
			pw.print("收件信息");
			pw.printLineFeed();
			pw.setEmphasizedOff();

			if (pw.getStringWidth(sendPickAddress) < pw.getLineStringWidth(0)) {
				pw.printLineFeed();
			}

			pw.setFontSize(0);
			pw.setAlignLeft();
			pw.print(sendPickAddress);
			pw.printLineFeed();

			pw.setFontSize(0);
			pw.setAlignLeft();
			pw.print(senderName + "　" + senderPersionPhone);
			pw.printLineFeed();
			pw.setFontSize(0);
			pw.setAlignLeft();
			pw.printLine();
			pw.printLineFeed();

			pw.setFontSize(0);
			pw.setAlignCenter();
			pw.print("所属站点：" + familyName);
			pw.printLineFeed();

			pw.setFontSize(0);
			pw.setAlignCenter();
			pw.print("联系电话：" + familyPhone);
			pw.printLineFeed();
			pw.setEmphasizedOff();
			pw.printLineFeed();

			pw.setFontSize(1);
			pw.print("--订单信息--");
			pw.printLineFeed();
			pw.setEmphasizedOff();
			pw.printLineFeed();

			pw.setFontSize(0);
			pw.setAlignLeft();
			pw.print("订单号：" + mOrderAll.getOrderNo());
			pw.printLineFeed();

			pw.setFontSize(0);
			pw.setAlignLeft();
			pw.print("下单用户：" + takePersonName);
			pw.printLineFeed();
			pw.setFontSize(0);
			pw.setAlignLeft();
			// The creation timestamp is formatted with DateUtil as year-month-day
			// hour:minute:second.
			pw.print("下单时间：" +  DateUtil.timestampSss2DateString(mOrderAll.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
			pw.printLineFeed();

			pw.setFontSize(0);
			pw.setAlignLeft();
			pw.print("寄件信息："+ goodsInfo );
			pw.printLineFeed();
			pw.setEmphasizedOff();
			pw.printLineFeed();
			pw.printLineFeed();
			// The same one-line check applies to the goods line, after its two fixed feeds.
			if (pw.getStringWidth("寄件信息："+ goodsInfo) < pw.getLineStringWidth(0)) {
				pw.printLineFeed();
			}

			pw.setFontSize(1);
			pw.setAlignCenter();
			pw.print("快达外卖，啥都能送");
			pw.printLineFeed();
			pw.setEmphasizedOff();
			pw.printLineFeed();

			pw.setFontSize(0);
			pw.setAlignCenter();
			pw.print("叫外卖，叫跑腿，送快递！");
			pw.printLineFeed();
			// The drawable is loaded from the constructor's Context, so that Context must still be
			// valid here.
			pw.printDrawable(btService.getResources(), R.drawable.ercode);

			pw.setFontSize(0);
			pw.setAlignCenter();
			pw.print("注册送红包，消费送红包");
			pw.printLineFeed();
			pw.printLineFeed();
			// Feeds and partially cuts the paper. getDataAndClose then yields the whole receipt,
			// so the list holds exactly one array.
			pw.feedPaperCutPartial();
			bytes.add(pw.getDataAndClose());
		}catch (Exception e) {
			return new ArrayList<byte[]>();
		}
		return bytes;
	}
	@Override
	public List<byte[]> getPrintData(int type) {
		return null;
	}

}
