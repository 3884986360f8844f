package com.obrovex.androidnew.util.printUtil;

import java.io.IOException;

public class PrinterWriter58mm extends PrinterWriter {

	/**
	 * Widest image in dots.
	 */
	private int width;

	public PrinterWriter58mm(int heightParting, int width) throws IOException {
		super(heightParting);
		this.width = width;
	}

	/**
	 * 384 dots a line: 32 half-width characters at size 0, 16 at size 1.
	 */
	@Override
	protected int getLineWidth() {
		return 16;
	}

	@Override
	protected int getLineStringWidth(int size) {
		switch (size) {
			case 0:
			default:
				return 32;

			case 1:
				return 16;
		}
	}

	@Override
	protected int getDrawableMaxWidth() {
		return width;
	}

}
