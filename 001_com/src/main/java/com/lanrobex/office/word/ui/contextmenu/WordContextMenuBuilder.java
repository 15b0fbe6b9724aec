/*
 * Fills a WordContextMenu with labels from ResourceCenter and installs a listener that maps each
 * item's index to a WordView action, for three cases: a text selection, a long press and a
 * selected shape. Each builder reads WordConfig.isReadOnly once, at build time; the selection and
 * long-press menus shrink to their first item when read-only, and the shape menu is left as it
 * was. Each label array's order must match its switch cases, since items are indexed by position.
 */
package com.lanrobex.office.word.ui.contextmenu;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.lanrobex.office.word.WordConfig;
import com.lanrobex.office.word.rendering.RenderShapeText;
import com.lanrobex.office.word.resource.ResourceCenter;
import com.lanrobex.office.word.view.WordView;
import com.lanrobex.office.word.view.WordViewImplBase;

/**
 * 构建长按屏幕菜单的菜单项及点击处理
 */
public class WordContextMenuBuilder {
    /**
     * The editable listener looks up activeWordView at click time, so each click acts on whichever
     * view is active then; wordViewImpl must be a WordViewImplBase or the cast throws.
     */
    public static WordContextMenu buildOnSelectionChange(final Context context, WordContextMenu wordContextMenu, final WordView wordViewImpl){
        String[] MenuOnSelectionChange;
        // The mode is fixed into the listener here, so a later change only takes effect at the
        // next build.
        if(!WordConfig.isReadOnly()){
             MenuOnSelectionChange = new String[]{
                     ResourceCenter.getText(context,15),
                     ResourceCenter.getText(context,16),
                     ResourceCenter.getText(context,17),
                     ResourceCenter.getText(context,18),
                     ResourceCenter.getText(context,19)};
            wordContextMenu.setMenuItems(MenuOnSelectionChange);
            wordContextMenu.setOnWordContextMenuItemClickListener(
                    new WordContextMenu.OnWordContextMenuItemClickListener() {
                        @Override
                        public void onItemClick(ToolItem selectedItem,int index) {
                            // None of these cases calls hideContextMenu, unlike the shape menu.
                            WordViewImplBase wordView = ((WordViewImplBase) wordViewImpl).activeWordView();

                            // Indexes follow the array above: 0 copies the selection range, 1 cuts
                            // it if not empty, 2 pastes, 3 toggles the soft keyboard through
                            // wordViewImpl rather than the active view, and 4 opens the system
                            // input method picker.
                            switch (index){
                                case 0:
                                    int selStart = wordView.getSelectionStart();
                                    int selEnd = wordView.getSelectionEnd();
                                    wordView.copy(selStart, selEnd);
                                break;
                                case 1:
                                    wordView.cutSelectionIfNotEmpty();
                                break;
                                case 2:
                                    wordView.paste();
                                break;
                                case 3:
                                    wordViewImpl.toggleSoftInput();
                                break;
                                case 4:
                                    InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showInputMethodPicker();
                                break;
                            }
                        }
                    }
            );
        }else{
            // Read-only keeps only the first item, and its copy goes through wordViewImpl itself,
            // not the active view.
            MenuOnSelectionChange = new String[]{
                    ResourceCenter.getText(context,15),
                };
            wordContextMenu.setMenuItems(MenuOnSelectionChange);
            wordContextMenu.setOnWordContextMenuItemClickListener(
                    new WordContextMenu.OnWordContextMenuItemClickListener() {
                        @Override
                        public void onItemClick(ToolItem selectedItem,int index) {
                            switch (index){
                                case 0:
                                    int selStart = wordViewImpl.getSelectionStart();
                                    int selEnd = wordViewImpl.getSelectionEnd();
                                    wordViewImpl.copy(selStart, selEnd);
                                    break;
                            }
                        }
                    }
            );
        }
        // Returns the same menu that was passed in, now refilled.
        return wordContextMenu;
    }

    /**
     * Unlike the selection builder, the active view is resolved once, when the menu is built, and
     * that view's own activeWordView is asked again on each click.
     */
    public static WordContextMenu buildOnLongPressed(final Context context, final WordContextMenu wordContextMenu, final WordView wordViewImpl) {
        final WordViewImplBase wordView = ((WordViewImplBase) wordViewImpl).activeWordView();
        String[] MenuOnLongPress;
        if(!WordConfig.isReadOnly()){
             MenuOnLongPress = new String[]{
                    ResourceCenter.getText(context,20),
                    ResourceCenter.getText(context,17),
                    ResourceCenter.getText(context,18)};
            wordContextMenu.setMenuItems(MenuOnLongPress);
            wordContextMenu.setOnWordContextMenuItemClickListener(
                    new WordContextMenu.OnWordContextMenuItemClickListener() {
                        @Override
                        public void onItemClick(ToolItem selectedItem,int index) {
                            switch (index){
                                case 0:
                                    // The caller must set the menu's tag to an Integer position
                                    // before the click; an unset tag fails when unboxed, and any
                                    // other type fails the cast.
                                    int where = (Integer)wordContextMenu.getTag();
                                    wordView.activeWordView().selectSurroundingText(where);
                                    break;
                                case 1: {
                                    wordView.paste();
                                }
                                break;
                                case 2:
                                    wordViewImpl.toggleSoftInput();
                                break;
                            }
                        }
                    }
            );
        }else{
            // Read-only keeps only the item that selects around the tagged position.
            MenuOnLongPress = new String[]{
                    ResourceCenter.getText(context,20),
                };
            wordContextMenu.setMenuItems(MenuOnLongPress);
            wordContextMenu.setOnWordContextMenuItemClickListener(
                    new WordContextMenu.OnWordContextMenuItemClickListener() {
                        @Override
                        public void onItemClick(ToolItem selectedItem,int index) {
                            switch (index){
                                case 0:
                                    int where = (Integer)wordContextMenu.getTag();
                                    wordView.activeWordView().selectSurroundingText(where);
                                    break;
                            }
                        }
                    }
            );
        }


        return wordContextMenu;
    }



    /**
     * Only the editable branch sets items and a listener; when read-only the menu keeps whatever
     * items and listener it had before this call.
     */
    public static WordContextMenu buildOnSelectShape(final Context context, final WordContextMenu wordContextMenu, final WordViewImplBase wordViewImpl) {
        String[] MenuOnLongPress;
        if(!WordConfig.isReadOnly()){
             MenuOnLongPress = new String[]{
                    ResourceCenter.getText(context,21),
                    ResourceCenter.getText(context,23),
                    ResourceCenter.getText(context,24)
            };
            wordContextMenu.setMenuItems(MenuOnLongPress);
            wordContextMenu.setOnWordContextMenuItemClickListener(
                    new WordContextMenu.OnWordContextMenuItemClickListener() {
                        @Override
                        public void onItemClick(ToolItem selectedItem,int index) {
                            switch (index){
                                // Hides the menu first; shape text editing begins only if the
                                // active view is a RenderShapeText whose shape has text, and only
                                // then is EditShapeText status entered.
                                case 0:
                                    wordViewImpl.hideContextMenu();
                                    final WordViewImplBase wordView = wordViewImpl.activeWordView();
                                    RenderShapeText renderShapeText;
                                    if(wordView instanceof RenderShapeText){
                                        renderShapeText = (RenderShapeText)wordView;
                                        if(renderShapeText.getGeometryDrawable().getShape().hasShapeText()){
                                            renderShapeText.getGeometryDrawable().editBegin();
                                            wordViewImpl.postInvalidate();
                                            wordViewImpl.enterStatus(WordView.WordOperationStatus.EditShapeText);
                                        }
                                    }
                                    break;
                                case 1: {
                                    // Items 1 and 2 pass +90 and -90 to the hit target's
                                    // setDeltaRotate, then call commitRotate, hide the menu and
                                    // request a redraw; the gesture listener's mHitTarget must be
                                    // set when they are clicked.
                                    wordViewImpl.gestureListener.mHitTarget.setDeltaRotate(90);
                                    wordViewImpl.gestureListener.mHitTarget.commitRotate();
                                    wordViewImpl.hideContextMenu();
                                    wordViewImpl.postInvalidate();
                                }
                                break;
                                case 2:
                                    wordViewImpl.gestureListener.mHitTarget.setDeltaRotate(-90);
                                    wordViewImpl.gestureListener.mHitTarget.commitRotate();
                                    wordViewImpl.hideContextMenu();
                                    wordViewImpl.postInvalidate();
                                    break;
                            }
                        }
                    }
            );
        }

        return wordContextMenu;
    }



}
