package com.welvelin.cloudtraining.api;

/**
 * Each constant names one remote call, and client code can only reach the calls listed here, so
 * adding or renaming an endpoint means editing this list.
 */
public enum RequestMethod {
    login,                          // 登录
    verification,                   // 注册验证
    modifyPassword,                 // 修改密码
    collect,                        // 收藏或取消收藏课程
    collectList,                    // 获取收藏课程
    register,                       // 用户注册
    customBind,                     // 会员企业关联申请追加
    meminfoupdate,                  // 会员信息更新
    memlist,                        // 获取会员持有可阅读课程列表
    memdetail,                      // 获取会员信息
    getClassList,                   // 获取班级场次
    queryClassList,                 // 专员查询场次
    getClassDetail,                 // 获取班级场次详细信息
    /**
     * The same method both sets and cancels a reminder, so the caller has to say which action it
     * wants.
     */
    setOpenClassRemind,             // 设置开课提醒及或取消提醒
    applyClass,                     // 课程报名
    getClassStudent,                // 同班课程学员
    getClassCourseList,             // 同班课程列表
    getMyClassList,                 // 我的课程
    getMyClassDetail,               // 我的课程详细信息
    queryCertificateList,           // 证书列表
    getCertificateDetail,           // 证书详情
    doStudyprocess,                 // 课程学习进度
    studyprocesslist,               // 课程学习进度历史记录
    stuStatistics,                  // 班级人员课程学习进度
    editStudyNote,                  // 保存笔记
    delStudynotes,                  // 删除笔记
    getStudyNoteClass,              // 我的笔记列表
    studynotesdetail,               // 获取笔记详细
    doStudyQuestion,                // 保存提问
    studyQuestionanswerlist_n,      // 指定会员指定课程的提问信息
    getStudyQuestionanswer,         // 指定会员指定课程的提问和解答信息
    getStudynoteslist,              // 查询课程下笔记信息
    addressrepair,                  // 修改收货地址
    addressList,                    // 查询收货地址
    invoiceList,                    // 发票信息查询
    ordercancel,                    // 课程报名订单取消
    ordercancelexam,                // 考试关联证书订单取消
    orderStatusExam,                // 考试订单状态
    orderStatus,                    // 课程订单状态
    orderPay,                       // 更新支付订单信息
    orderListCus,                   // 获取会员报名课程订单列表
    orderListExam,                  // 获取会员报名证书订单列表
    orderDetail,                    // 获取课程订单详细信息
    orderExamDetail,                // 获取考试订单详细
    /**
     * Java identifiers cannot start with a digit, so these two operations carry a leading
     * underscore, and they are the only constants named that way.
     */
    _0,                             // 订单金额0元订单操作
    /**
     * This constant and _0 both go by position-style names, so check the comments before reusing
     * either one; the name on its own does not say which order operation it means.
     */
    _1,                             // 证书订单重新售卖
    queryEmployee,                  // 专员分页查询会员信息
    doSubAudit,                     // 用户论坛主题修改审核操作
    queryDeptEmployee,              // 查询指定部门下会员信息
    /**
     * The comment says a single method covers both the soft delete and the real delete of a
     * notice.
     */
    delNotice,                      // 删除或真删除通知
    getNoticelist,                  // 查询指定条数公告
    getNoticeDetail,                // 查询公告明细
    getRemindList,                  // 查询提醒消息
    getRemindListByType,            // 查询提醒消息集合
    getTypeSortTime,                // 查询提醒消息
    getRemindDetail,                // 查询提醒数据
    modifyForum,                    // 修改系统论坛主题
    getSubjectList,                 // 获取主题
    getSubjectDetail,               // 获取主题详细
    subjectRepair,                  // 修改主题
    delSubject,                     // 删除主题
    getSubjectReply,                // 获取主题回复
    doGroup,                        // 追增读书会
    delGroup,                       // 删除读书会
    getMyGroup,                     // 获取自己创建的和加入的读书会列表
    getGroupDetail,                 // 获取读书会详细
    doGroupInvitation,              // 发起邀请
    doGroupInvitationAudit,         // 邀请审核
    doGroupApply,                   // 读书会申请
    doGroupApplyAudit,              // 读书会申请审核
    delGroupMember,                 // 删除读书会会员
    upload,                         // 上传文件
    getSysRegion,                   // 获取行政区域列表
    updateCheck,                    // 版本信息获取
    getPublicsecret,                // 获取公有秘钥
    /**
     * The trailing comments are the only description this list gives, and this constant has none.
     */
    setAes,
    lastInvoiceInfo,                // 会员开票信息查询
    doBbs,                          // 追增论坛
    delBbs,                         // 删除论坛
    bookshelfList,                  // 读书会获取书籍
    booklist,                       // 分页获取图书信息
    viewLibarary,                   // 阅读图书
    getBusParam,                    // 获取会员产品权利
    getSysParamlist,                // 查询系统参数
    getGroupList,                   // 获取读书会列表
    queryGroupMembers,              // 获取读书会会员列表
    doGroupInvitationList,          // 获取读书会邀请列表
    doGroupphotoalbum,              // 操作相册
    photoalbumlist,                 // 获取自己的相册列表
    doDelGroupphotoalbum,           // 删除相册
    dophoto,                        // 新增修改照片
    photolist,                      // 获取照片列表
    delphoto,                       // 删除照片
    /**
     * This constant also has no trailing comment, so any use of it has to be traced from the call
     * site.
     */
    latelyphotolist,
    getPhotoalbumSpaceAndCheck,     // 获取当前会员当前相册时间及空间是否超过指定值
    getMainLineList,                // 系统最新树目录集合
    getAllOrgmapListApp,            // 查询所有组织地图结构集合
    /**
     * operCalendarEvent, delCalendarEvent and getCalendarEventDetail have no comments, unlike the
     * calendar queries listed alongside them.
     */
    operCalendarEvent,
    getCalendarEvents,              // 查询系统日历信息
    getMainLineDetail,              // 查询系统组织地图明细
    delCalendarEvent,
    getCalendarEventDetail,
    serviceRes,                     // 资源服务授权请求
    resourceList,                   // 服务资源列表查询
    getMainLineWorkBox,             // 个人工作台树目录集合
    getWorkBoxChildNode,            // 查询个人工作台指定父节点下子节点
    organizationlist,               // 分页查询系统组织地图列表
    organizationdetail,             // 获取系统组织地图详细
    memteacherlist,                 // 获取讲师列表
    getTeacherDetail,               // 获取讲师详细
    attendSign,                     // 签到
    getAttendanceApp,               // 查询考勤
    updateAttendance,               // 更新考勤
    /**
     * changePwd and modifyPassword are separate constants that both carry the comment 修改密码, and
     * each sends a different method name.
     */
    changePwd,                      // 修改密码
    /**
     * sendVerification, checkVerification and resetPwd are listed in the order the
     * password-recovery flow calls them.
     */
    sendVerification,               // 找回密码发送验证码
    checkVerification,              // 验证找回密码验证码
    resetPwd,                       // 重置密码
    getReddot,                      // 获取红点
    getMyExamList,                  // 看见我的考试
    getMyWaitExamList,              // 首页我的考试
    getExamList,                    // 获取考试列表
    getSuggestExamList,             // 获取推荐考试列表
    getExamDetail,                  // 获取考试详情
    getMyExamScoreList,             // 考试成绩管理
    applyExam,                      // 考试报名
    httpSearch,                     // http搜索
    viewResMobile,                  // app播放课程
    startAnswer,                    // app考试
    submitExamPaperApp,             // app交卷
    applyExamCheck,                 // 报名前的考试资格检测
    checkRegcondition,              // 报名前的考试条件检测
    imGetP2PRoamingMsg,             // 获取之前的信息
    imGetGroupList,                 // 获取群列表
    imGetGroupRoamingMsg,           // 获取群消息
    imGetGroupInfo,                 // 获取群信息
    /**
     * imUploadFile and upload both carry the comment 上传文件, but they are separate constants that
     * send different method names.
     */
    imUploadFile,                   // 上传文件
    orgOfMem,                       // 根据会员id获取其所在组织信息(是否被分配了流程)
    getCourseDetailApp,             // 课程详情 APP
    getCourseListApp,               // 课程列表 APP
    getMySignUpCourseListApp,       // 我报名的课程列表 APP
    getAllCusList,                  // 获取四个文化的课程列表
    getAllCusPublicList,            // 获取四个公开的课程
    getMyCusList,                   // 查看我报名的课程
    getCenterCusList,               // 查看配置了开课计划的中心主题信息-APP
    getCoursewareinfoDetailApp,     // 课程详细信息
    courseIsSignUp,                 // 课程是否被报名
    courseSignUp,                   // 课程报名
    studyReclist,                   // 报名该课程的人员学习进度列表
    doStudyRec,                     // 保存单个课程进度
    getHotWords,                    // 查看app首页的热词信息
    doNotice,                       // 报名成功后的提醒
    getServerDate,                  // 获取服务器当前时间
    threadListApp,                  // 我的主题
    threadDetailApp,                // 主题详情
    threadChildApp,                 // 追加主题
    workBoxChildApp,                // 查询个人工作台指定父节点下子节点
    queryCalendar,                  // 按照创建时间或更新时间查询系统日历列表信息
    queryCalendarTag,               // 查询所有日历标识信息
    examRegList,                    // 课程主页考试信息
    getGroupfileshareList,          // app 查询指定读书会的共享列表
    doGroupfileshare,               // 操作读书会的共享列表
    getspaceAndCheck,               // 获取当前会员空间是否超过指定值
    queryMeetsummary,               // 查询会议总结信息(APP)
    meetsummaryDetail,              // 查询会议总结明细信息(APP)
    reviewMeet,                     // 审批会议总结信息(APP)
    noticelistForMobile,            // 分页查询系统公告(APP)
    noticeDetail,                   // 查询公告明细(APP)
    paperRepeat,                    // 判断试卷是否可以重复答题
    doLoginMobileInfo,              // 保存登陆信息
    updateExamPic,                  // 上传考试人脸
    getCourseIsDelete,              // 判断报名的课程是不是当前的课程
    getExamIsdelete,                // 根据考试ID获取考试详细信息，判断是否删除
    getQuestionbankListTree,        // 题库树
    getMemOrgAndTeachers,           // 查询会员所在组织和讲师列表
    startAnswerExercise,            // 开始答巩固卷
    startAnswerErrorExercise,       // 开始答错题卷
    saveRightExercise,              // 保存正确题目
    saveErrorExercise,              // 保存错误题目
    getErrorList,                   // 查询错误题目数量
    getExerciseCount,               // 查询巩固卷答题情况
    getCourseQuestions,             // 题库课程关系查询
    gabaseinfoList,                 // 公安科目信息查询
    startAnswerGate,                // 开始答公安考试
    submitGate,                     // 提交公安考试
    getGaDetail,                    // 获取公安考试详情
    getMyGrade,                     // 查询公安成绩
    /**
     * This is the last constant, so it has no trailing comma, and anything added after it needs
     * one put in front of it.
     */
    getGaQuestion                   // 查询公安试题
}
