package core.httpmail;

/**
 * 描述:	  文件夹类型
 */
public class FolderType {
  
  /**
   * 所有文件夹
   */
  public final static int ALL_FOLDERS = 0 ;
  
  /**
   * 系统文件夹
   */
  public final static int SYSTEM_FOLDERS = 1 ;
  
  /**
   * 管理文件夹
   */
  public final static int MANAGE_FOLDERS = 2 ;
  
  /**
   * 用户文件夹
   */
  public final static int USER_FOLDERS = 3 ;
  
  
  /**
   * 标签文件夹
   */
  public final static int LABEL_FOLDERS = 5 ; 

}
