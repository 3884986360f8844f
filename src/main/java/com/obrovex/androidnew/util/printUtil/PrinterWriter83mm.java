/*
 * PrinterWriter dimensions for the 83mm paper type. The line width is 24, and the line-string
 * width is 23 at size 1 and 48 at any other size. Drawables are capped at 530 unless the
 * three-argument constructor sets the width.
 */
package com.obrovex.androidnew.util.printUtil;

import java.io.IOException;

public class PrinterWriter83mm extends PrinterWriter {

	public static final int TYPE_83 = 83;
	public int width=530;
	public PrinterWriter83mm() throws IOException {
	}

	public PrinterWriter83mm(int heightParting) throws IOException {
		super(heightParting);
	}

	public PrinterWriter83mm(int heightParting, int width) throws IOException {
		super(heightParting);
		this.width = width;
	}

	@Override
	protected int getLineWidth() {
		return 24;
	}

	@Override
	protected int getLineStringWidth(int size) {
		switch (size){
			case 0:
			default:
				return 48;

			case 1:
				return 23;
		}
	}

	@Override
	protected int getDrawableMaxWidth() {
		return width;
	}

}
