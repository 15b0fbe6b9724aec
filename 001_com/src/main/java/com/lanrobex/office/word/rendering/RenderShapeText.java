/*
 * Lays out and draws the text inside a shape's text box. The constructor wraps the box's indexed
 * text document as a WordDoc and keeps the inherited main layout; layout() sizes that layout to
 * the text box rectangle from the geometry drawable and runs it, and onDraw shifts the canvas to
 * the box origin before the inherited drawing. layout() must run before drawing or cursor queries
 * so the layout has content.
 */
package com.lanrobex.office.word.rendering;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.lanrobex.office.wio.docmodel.impl.IndexedTextDocument;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.entity.WordContext;
import com.lanrobex.office.word.geometry.Rectangle;
import com.lanrobex.office.word.view.WordImageLoader;

/**
 * 形状内文本框内容的渲染.
 */
public class RenderShapeText extends WordShapeViewImpl {

    private WordLayout mLayout = null;
    // 内部文档的内部矩形边距
    private Rect mPaddings = new Rect();
    private SingleGeometryDrawable geometryDrawable = null;
    private Rectangle txbxRect;

    /**
     * @param geometryDrawable 提供文本框区域的形状
     * @param txbxContent 文本框的内容
     * @param imgLoader 图片加载器
     */
    public RenderShapeText(SingleGeometryDrawable geometryDrawable,
                           IndexedTextDocument txbxContent, WordImageLoader imgLoader) {
        super(WordContext.getInstance().applicationContext(), imgLoader);
        document = WordDoc.wrap(txbxContent.getWordDocument(), txbxContent);
        this.geometryDrawable = geometryDrawable;
        // Keeps a second reference to the inherited main layout, so wordLayout() and getCursorLine
        // use the same layout that layout() fills.
        mLayout = mainLayout;

    }

    public void layout() {
        // The rectangle is re-read on each layout, so the text reflows when the shape's text box
        // changes size.
        txbxRect = geometryDrawable.getRealTxbxRect();
        mainLayout.setWidth(txbxRect.getWidth());
        mainLayout.setHeight(txbxRect.getHeight());

        try {
            mainLayout.layout(document, imageLoader);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将画布移动到文本框的位置后再绘制内容.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();

        Rectangle realTxbxRect = this.geometryDrawable.getRealTxbxRect();
        if ((null != realTxbxRect)) {
            // Translating to the box origin lets the inherited drawing work in box-local
            // coordinates starting at zero.
            canvas.translate(realTxbxRect.getX(), realTxbxRect.getY());
            super.onDraw(canvas);
            canvas.restore();
        }
    }

    public WordLayout wordLayout() {
        // mLayout refers to the main layout of this text box.
        return mLayout;
    }

    Rect paddings() {
        return mPaddings;
    }

    /**
     * 获取指定位置的游标所在行.
     * @param index 文字位置
     * @param result 输出的游标矩形
     */
    public void getCursorLine(int index, Rect result, WordImageLoader imgLoader) {
        // The index is a position in the text box's own document, not in the outer document, and
        // the cursor rectangle comes back in the layout's coordinates.
        mLayout.getCursorLine(index, result, document, imgLoader);
    }

    public SingleGeometryDrawable getGeometryDrawable() {
        return geometryDrawable;
    }

}
