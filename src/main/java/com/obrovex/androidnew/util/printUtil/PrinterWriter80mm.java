package com.obrovex.androidnew.util.printUtil;

import java.io.IOException;

public class PrinterWriter80mm extends PrinterWriter {

	/**
	 * Widest image in dots.
	 */
	private int width;

	public PrinterWriter80mm(int heightParting, int width) throws IOException {
		super(heightParting);
		this.width = width;
	}

	/**
	 * 576 dots a line: 48 half-width characters at size 0, 24 at size 1.
	 */
	@Override
	protected int getLineWidth() {
		return 24;
	}

	@Override
	protected int getLineStringWidth(int size) {
		switch (size) {
			case 0:
			default:
				return 48;

			case 1:
				return 24;
		}
	}

	@Override
	protected int getDrawableMaxWidth() {
		return width;
	}

}
